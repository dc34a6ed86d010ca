/*
 * Binds the thirteen view fields of the repeat selection screen (four label texts, four check
 * images, four clickable rows and a save button) through ButterKnife, and clears them again.
 * inject runs the parent injector first, then finds each id in the source and casts it to the
 * field's type. reset nulls the same fields after the parent reset.
 */
package com.xz.bazhangcar.activity.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class AgainAlarmActivity$$ViewInjector<T extends com.xz.bazhangcar.activity.alarm.AgainAlarmActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base activity's fields are bound by the parent injector before this screen's own fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails rather than returning null when an id is missing from the layout, and
    // the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.text_1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text_1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.text_2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text_2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.text_3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text_3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.text_4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text_4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.img_4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img_4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.lin_1, "field 'lin1'");
    target.lin1 = finder.castView(view, R.id.lin_1, "field 'lin1'");
    view = finder.findRequiredView(source, R.id.lin_2, "field 'lin2'");
    target.lin2 = finder.castView(view, R.id.lin_2, "field 'lin2'");
    view = finder.findRequiredView(source, R.id.lin_3, "field 'lin3'");
    target.lin3 = finder.castView(view, R.id.lin_3, "field 'lin3'");
    view = finder.findRequiredView(source, R.id.lin_4, "field 'lin4'");
    target.lin4 = finder.castView(view, R.id.lin_4, "field 'lin4'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override
  public void reset(T target) {
    // Clears the same thirteen fields that inject assigned, after the parent has cleared its own.
    super.reset(target);

    target.text1 = null;
    target.img1 = null;
    target.text2 = null;
    target.img2 = null;
    target.text3 = null;
    target.img3 = null;
    target.text4 = null;
    target.img4 = null;
    target.lin1 = null;
    target.lin2 = null;
    target.lin3 = null;
    target.lin4 = null;
    target.btnSave = null;
  }
}
