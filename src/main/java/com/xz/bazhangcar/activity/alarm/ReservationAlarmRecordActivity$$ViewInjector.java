/*
 * Binds the six view fields of ReservationAlarmRecordActivity to their layout views after the base
 * class binds its own, and clears them again on reset.
 */
package com.xz.bazhangcar.activity.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class ReservationAlarmRecordActivity$$ViewInjector<T extends ReservationAlarmRecordActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout missing any of these ids fails during
   * binding, and the description string names the field in that failure. castView then converts
   * the found view to the field's declared type.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_alarm, "field 'listAlarm'");
    target.listAlarm = finder.castView(view, R.id.list_alarm, "field 'listAlarm'");
    view = (View) finder.findRequiredView(source, R.id.btn_update_alarm, "field 'btnUpdateAlarm'");
    target.btnUpdateAlarm = finder.castView(view, R.id.btn_update_alarm, "field 'btnUpdateAlarm'");
    view = (View) finder.findRequiredView(source, R.id.btn_delete_alarm, "field 'btnDeleteAlarm'");
    target.btnDeleteAlarm = finder.castView(view, R.id.btn_delete_alarm, "field 'btnDeleteAlarm'");
    view = (View) finder.findRequiredView(source, R.id.lin_add, "field 'linAdd'");
    target.linAdd = finder.castView(view, R.id.lin_add, "field 'linAdd'");
    view = (View) finder.findRequiredView(source, R.id.alarm_clock_t, "field 'alarm_clock_t'");
    target.alarm_clock_t = finder.castView(view, R.id.alarm_clock_t, "field 'alarm_clock_t'");
    view = (View) finder.findRequiredView(source, R.id.tishi, "field 'tishi'");
    target.tishi = finder.castView(view, R.id.tishi, "field 'tishi'");
  }

  /**
   * Nulls every field that inject set, after the base class resets its own, so the activity stops
   * holding its views.
   */
  public void reset(T target) {
    super.reset(target);
    target.listAlarm = null;
    target.btnUpdateAlarm = null;
    target.btnDeleteAlarm = null;
    target.linAdd = null;
    target.alarm_clock_t = null;
    target.tishi = null;
  }
}
