/*
 * Binds the login screen's five views into the activity's fields. inject first runs the parent
 * binding, then finds each view by resource id in the source and casts it to the field's type.
 * reset undoes this by nulling the same fields after the parent reset.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class LoginActivity$$ViewInjector<T extends com.xz.bazhangcar.activity.login.LoginActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks the id, so all five
    // views must exist. castView then casts each one to its field's declared type.
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.check_remember, "field 'checkRemember'");
    target.checkRemember = finder.castView(view, R.id.check_remember, "field 'checkRemember'");
    view = finder.findRequiredView(source, R.id.text_forget, "field 'textForget'");
    target.textForget = finder.castView(view, R.id.text_forget, "field 'textForget'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    // Nulling the fields drops this activity's references to the bound views.
    target.editUsername = null;
    target.editPassword = null;
    target.checkRemember = null;
    target.textForget = null;
    target.btnLogin = null;
  }
}
