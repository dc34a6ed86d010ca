/*
 * Binds the five views of the verify-account screen onto a VerifyUserActivity and clears them
 * again. inject lets the base injector bind its shared views first, then finds each view by id in
 * the source and casts it to the field's type. reset runs the base reset, then nulls the same five
 * fields.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class VerifyUserActivity$$ViewInjector<T extends VerifyUserActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView throws if the id is absent from source; the quoted field name only labels
    // that error message.
    view = finder.findRequiredView(source, R.id.edit_user_tele, "field 'editUserTele'");
    target.editUserTele = finder.castView(view, R.id.edit_user_tele, "field 'editUserTele'");
    view = finder.findRequiredView(source, R.id.edit_phone_code, "field 'editPhoneCode'");
    target.editPhoneCode = finder.castView(view, R.id.edit_phone_code, "field 'editPhoneCode'");
    view = finder.findRequiredView(source, R.id.text_get_code, "field 'textGetCode'");
    target.textGetCode = finder.castView(view, R.id.text_get_code, "field 'textGetCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    // Nulling each field lets the views be released once the activity is reset.
    target.editUserTele = null;
    target.editPhoneCode = null;
    target.textGetCode = null;
    target.btnNext = null;
    target.btnVerify = null;
  }
}
