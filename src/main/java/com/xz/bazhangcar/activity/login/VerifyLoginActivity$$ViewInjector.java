/*
 * Binds the password field and next button of VerifyLoginActivity after the base injector's views,
 * and reset clears them after the base reset.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class VerifyLoginActivity$$ViewInjector<T extends VerifyLoginActivity>
    extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the id is missing, so a renamed view
    // breaks at bind time.
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.editPassword = null;
    target.btnNext = null;
  }
}
