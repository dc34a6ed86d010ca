/*
 * Binds the web page screen's seven view fields to views in its layout through ButterKnife, and
 * clears them again. inject lets the parent injector bind the base activity's fields first. It
 * then looks up each id in the source and casts the result to the field's declared type. reset
 * clears the same fields after the parent reset, so the activity stops holding references to its
 * views.
 */
package com.xz.bazhangcar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class WebViewActivity$$ViewInjector<T extends com.xz.bazhangcar.activity.WebViewActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector binds the fields that the base activity declares, before the fields
    // specific to this screen are bound.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.lin_webview, "field 'linWebview'");
    target.linWebview = finder.castView(view, R.id.lin_webview, "field 'linWebview'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    // Runs after the parent reset and clears exactly the fields that inject set.
    target.titleRl = null;
    target.pb = null;
    target.mWebView = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.linWebview = null;
  }
}
