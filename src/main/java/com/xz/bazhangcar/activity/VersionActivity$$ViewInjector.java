/*
 * Binds the version screen's installed-version text, latest-version text and update button by id
 * after the base class bindings, failing at lookup if any of these ids is absent, and sets the
 * same three fields back to null on reset.
 */
package com.xz.bazhangcar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class VersionActivity$$ViewInjector<T extends VersionActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.text_version, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.text_version_web, "field 'textVersionWeb'");
    target.textVersionWeb = finder.castView(view, R.id.text_version_web, "field 'textVersionWeb'");
    view = finder.findRequiredView(source, R.id.btn_version, "field 'btnVersion'");
    target.btnVersion = finder.castView(view, R.id.btn_version, "field 'btnVersion'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.textVersion = null;
    target.textVersionWeb = null;
    target.btnVersion = null;
  }
}
