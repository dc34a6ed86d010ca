/*
 * Binds MessageActivity's listMessage field to the list view with id list_message after the base
 * bindings, throwing if the layout lacks it, and nulls the field on reset.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class MessageActivity$$ViewInjector<T extends MessageActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list_message, "field 'listMessage'");
    target.listMessage = finder.castView(view, R.id.list_message, "field 'listMessage'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.listMessage = null;
  }
}
