/*
 * Binds nine views of MoreFragment's layout to its fields and clears them again, through
 * ButterKnife's Injector contract. inject fills each field from the source view, and reset nulls
 * each one, so the fields hold views only between those two calls.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class MoreFragment$$ViewInjector<T extends MoreFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when source
   * has no view with that id. A layout missing any of these ids therefore stops injection at that
   * field. castView then casts the found view to the field's declared type, Button or
   * LinearLayout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view = finder.findRequiredView(source, R.id.lin_person, "field 'linLinPerson'");
    target.linLinPerson = finder.castView(view, R.id.lin_person, "field 'linLinPerson'");
    view = finder.findRequiredView(source, R.id.lin_update_password, "field 'linUpdatePassword'");
    target.linUpdatePassword = finder.castView(view, R.id.lin_update_password, "field 'linUpdatePassword'");
    view = finder.findRequiredView(source, R.id.lin_recharge, "field 'linRecharge'");
    target.linRecharge = finder.castView(view, R.id.lin_recharge, "field 'linRecharge'");
    view = finder.findRequiredView(source, R.id.lin_transaction_record, "field 'linTransactionRecord'");
    target.linTransactionRecord = finder.castView(view, R.id.lin_transaction_record, "field 'linTransactionRecord'");
    view = finder.findRequiredView(source, R.id.lin_withdraw, "field 'linWithdraw'");
    target.linWithdraw = finder.castView(view, R.id.lin_withdraw, "field 'linWithdraw'");
    view = finder.findRequiredView(source, R.id.lin_version, "field 'linVersion'");
    target.linVersion = finder.castView(view, R.id.lin_version, "field 'linVersion'");
    view = finder.findRequiredView(source, R.id.lin_message, "field 'linMessage'");
    target.linMessage = finder.castView(view, R.id.lin_message, "field 'linMessage'");
    view = finder.findRequiredView(source, R.id.lin_visit, "field 'linVisit'");
    target.linVisit = finder.castView(view, R.id.lin_visit, "field 'linVisit'");
  }

  /**
   * Clearing all nine references lets the views be collected once the layout is gone. Code that
   * touches these fields after reset sees null.
   */
  @Override public void reset(T target) {
    target.btnExit = null;
    target.linLinPerson = null;
    target.linUpdatePassword = null;
    target.linRecharge = null;
    target.linTransactionRecord = null;
    target.linWithdraw = null;
    target.linVersion = null;
    target.linMessage = null;
    target.linVisit = null;
  }
}
