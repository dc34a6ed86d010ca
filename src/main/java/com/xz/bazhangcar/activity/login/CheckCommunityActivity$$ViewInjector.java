/*
 * Fills the view fields of CheckCommunityActivity from its layout and clears them again. inject
 * runs the base class binding first, then looks up each of seven ids as a required view and casts
 * it into the matching field. reset nulls the same seven fields after the base reset, so the
 * activity's null checks on these fields find them empty once reset has run.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;
import com.xz.bazhangcar.view.ProgressWheel;

public class CheckCommunityActivity$$ViewInjector<T extends CheckCommunityActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings go first, so the fields declared in BaseActivity are filled in the same call
    // before this class's own fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails the binding, naming the quoted field, when the id is absent from the
    // layout. castView converts the view to the field's declared type, for example Button for
    // btnSubmit.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.text_community, "field 'textCommunity'");
    target.textCommunity = finder.castView(view, R.id.text_community, "field 'textCommunity'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
  }

  @Override public void reset(T target) {
    // The base reset runs first, then exactly the seven fields bound in inject are cleared.
    super.reset(target);

    target.btnSubmit = null;
    target.btnUpdate = null;
    target.textCommunity = null;
    target.textCity = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
  }
}
