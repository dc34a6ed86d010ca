/*
 * Binds MessageDetailActivity's title, time and content text views by id after the base bindings,
 * throwing when any of them is absent from the layout, and clears all three fields on reset so the
 * activity stops referencing them.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class MessageDetailActivity$$ViewInjector<T extends MessageDetailActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
  }

  /**
   * Base reset runs first, matching the order used in inject.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
