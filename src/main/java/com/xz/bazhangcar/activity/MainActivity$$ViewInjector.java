/*
 * Binds each view field of a MainActivity to the widget with the matching resource id, and clears
 * those fields again on reset. inject looks each id up in source through the finder and casts the
 * view it finds to the field's declared type; the quoted text names the field in the error raised
 * when a view is absent. reset nulls the same eight fields so the activity stops holding its
 * views.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class MainActivity$$ViewInjector<T extends MainActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so fields declared on BaseActivity are set before these.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws instead of returning null when the id is not in the layout, so every
    // field below is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.main_bottom_group, "field 'mainBottomGroup'");
    target.mainBottomGroup = finder.castView(view, R.id.main_bottom_group, "field 'mainBottomGroup'");
    view = finder.findRequiredView(source, R.id.shuttle, "field 'shuttle'");
    target.shuttle = finder.castView(view, R.id.shuttle, "field 'shuttle'");
    view = finder.findRequiredView(source, R.id.train, "field 'train'");
    target.train = finder.castView(view, R.id.train, "field 'train'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.gg, "field 'llgg'");
    target.llgg = finder.castView(view, R.id.gg, "field 'llgg'");
    view = finder.findRequiredView(source, R.id.delete_gg, "field 'deletegg'");
    target.deletegg = finder.castView(view, R.id.delete_gg, "field 'deletegg'");
    view = finder.findRequiredView(source, R.id.gg_language, "field 'gg_language'");
    target.gg_language = finder.castView(view, R.id.gg_language, "field 'gg_language'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mainBottomGroup = null;
    target.shuttle = null;
    target.train = null;
    target.person = null;
    target.more = null;
    target.llgg = null;
    target.deletegg = null;
    target.gg_language = null;
  }
}
