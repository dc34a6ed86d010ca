/*
 * Binds the six view fields of the ticket details screen to views looked up by id in the given
 * source, after the base class has bound its own fields, and clears them again on reset. Each
 * lookup goes through findRequiredView, so an id absent from the layout fails at that call with
 * the quoted field name in its message instead of leaving a null field; castView then converts the
 * view to the field's declared type.
 */
package com.xz.bazhangcar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class TicketdetailsActivity$$ViewInjector<T extends TicketdetailsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.Main_Bjoece, "field 'Main_Bjoece'");
    target.Main_Bjoece = finder.castView(view, R.id.Main_Bjoece, "field 'Main_Bjoece'");
    view = finder.findRequiredView(source, R.id.cash_account, "field 'cash_account'");
    target.cash_account = finder.castView(view, R.id.cash_account, "field 'cash_account'");
    view = finder.findRequiredView(source, R.id.consumption_accounting, "field 'consumption_accounting'");
    target.consumption_accounting = finder.castView(view, R.id.consumption_accounting, "field 'consumption_accounting'");
    view = finder.findRequiredView(source, R.id.list_record, "field 'list_record'");
    target.list_record = finder.castView(view, R.id.list_record, "field 'list_record'");
    // The quoted name is the field being filled, mPtrFrame, not the layout id, so error messages
    // name the Java field.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.text_warn, "field 'text_warn'");
    target.text_warn = finder.castView(view, R.id.text_warn, "field 'text_warn'");
  }

  /**
   * Nulls exactly the fields inject set, after the superclass clears the ones it owns.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.Main_Bjoece = null;
    target.cash_account = null;
    target.consumption_accounting = null;
    target.list_record = null;
    target.mPtrFrame = null;
    target.text_warn = null;
  }
}
