/*
 * Binds the submit button and the two password fields of SetPasswordActivity, and later drops
 * those references. inject calls the base injector first so inherited views are bound before
 * these, and reset likewise lets the base clear its fields before nulling the three declared here.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class SetPasswordActivity$$ViewInjector<T extends SetPasswordActivity>
    extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so a
    // renamed view surfaces when binding rather than later.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.edit_userpassword, "field 'editUserpassword'");
    target.editUserpassword = finder.castView(view, R.id.edit_userpassword, "field 'editUserpassword'");
    view = finder.findRequiredView(source, R.id.edit_userpassword_verify, "field 'editUserpasswordVerify'");
    target.editUserpasswordVerify = finder.castView(view, R.id.edit_userpassword_verify, "field 'editUserpasswordVerify'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.btnSubmit = null;
    target.editUserpassword = null;
    target.editUserpasswordVerify = null;
  }
}
