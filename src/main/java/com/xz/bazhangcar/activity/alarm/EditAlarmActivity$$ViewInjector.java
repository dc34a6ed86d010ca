/*
 * Binds each view field of EditAlarmActivity to its view in the layout, and clears those fields
 * again. inject lets the parent injector bind the base activity's views first, then looks up each
 * required view by resource ID and casts it to the field's type; reset clears both sets in the
 * same order.
 */
package com.xz.bazhangcar.activity.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

/**
 * T is bounded by EditAlarmActivity so the target's package-visible view fields can be assigned
 * directly from this same package.
 */
public class EditAlarmActivity$$ViewInjector<T extends EditAlarmActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-activity views are bound before this class's own fields, which follow in a fixed order.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the ID is not found in source, and the quoted field name goes
    // into that error; castView likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.lin_again, "field 'linAgain'");
    target.linAgain = finder.castView(view, R.id.lin_again, "field 'linAgain'");
    view = finder.findRequiredView(source, R.id.wheel_hour, "field 'wheelHour'");
    target.wheelHour = finder.castView(view, R.id.wheel_hour, "field 'wheelHour'");
    view = finder.findRequiredView(source, R.id.wheel_minute, "field 'wheelMinute'");
    target.wheelMinute = finder.castView(view, R.id.wheel_minute, "field 'wheelMinute'");
    view = finder.findRequiredView(source, R.id.text_again, "field 'textAgain'");
    target.textAgain = finder.castView(view, R.id.text_again, "field 'textAgain'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lin_line, "field 'linLine'");
    target.linLine = finder.castView(view, R.id.lin_line, "field 'linLine'");
    view = finder.findRequiredView(source, R.id.lin_local, "field 'linLocal'");
    target.linLocal = finder.castView(view, R.id.lin_local, "field 'linLocal'");
    view = finder.findRequiredView(source, R.id.text_line, "field 'textLine'");
    target.textLine = finder.castView(view, R.id.text_line, "field 'textLine'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
    target.editAddress = finder.castView(view, R.id.edit_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'");
    target.editRemark = finder.castView(view, R.id.edit_remark, "field 'editRemark'");
    view = finder.findRequiredView(source, R.id.text_time_message, "field 'textTimeMessage'");
    target.textTimeMessage = finder.castView(view, R.id.text_time_message, "field 'textTimeMessage'");
  }

  /**
   * Nulls every field inject set, after the base fields, so the activity keeps no view references
   * once reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.linAgain = null;
    target.wheelHour = null;
    target.wheelMinute = null;
    target.textAgain = null;
    target.btnSave = null;
    target.imgRight = null;
    target.linLine = null;
    target.linLocal = null;
    target.textLine = null;
    target.editAddress = null;
    target.editPhone = null;
    target.editRemark = null;
    target.textTimeMessage = null;
  }
}
