/*
 * Binds the assessment screen's radio group, text box and submit button to the target's fields by
 * view id, after the base binder has bound the parent's fields. Each view is looked up as a
 * required view and cast to its field's type. reset calls the superclass reset first, then nulls
 * these three fields.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class AssessActivity$$ViewInjector<T extends AssessActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The quoted string names the field in the error ButterKnife raises when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.main_bottom_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.main_bottom_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.edit_assess, "field 'editAssess'");
    target.editAssess = finder.castView(view, R.id.edit_assess, "field 'editAssess'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.radioGroup = null;
    target.editAssess = null;
    target.btnSubmit = null;
  }
}
