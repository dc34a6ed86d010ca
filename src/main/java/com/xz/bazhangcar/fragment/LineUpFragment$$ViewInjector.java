/*
 * Binds views for a LineUpFragment. The inject method finds each of ten required views by resource
 * id in the given source and casts it into the matching field of the target. The reset method sets
 * those same ten fields back to null.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class LineUpFragment$$ViewInjector<T extends com.xz.bazhangcar.fragment.LineUpFragment> implements ButterKnife.Injector<T> {

  /**
   * Each lookup passes a description that names the target field. ButterKnife reports that name in
   * its error when a required view is missing, so a layout without one of these ids fails at
   * binding time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_local, "field 'textLocal'");
    // castView returns the view as the type of the field it is assigned to, so the field's
    // declared type decides the cast.
    target.textLocal = finder.castView(view, R.id.text_local, "field 'textLocal'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh'");
    target.imgRefresh = finder.castView(view, R.id.img_refresh, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.listLine = finder.castView(view, R.id.list_line, "field 'listLine'");
    view = finder.findRequiredView(source, R.id.btn_alarm, "field 'btnAlarm'");
    target.btnAlarm = finder.castView(view, R.id.btn_alarm, "field 'btnAlarm'");
    view = finder.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    target.btnLine = finder.castView(view, R.id.btn_line, "field 'btnLine'");
    view = finder.findRequiredView(source, R.id.btn_alarm_record, "field 'btnAlarmRecord'");
    target.btnAlarmRecord = finder.castView(view, R.id.btn_alarm_record, "field 'btnAlarmRecord'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
  }

  /**
   * After this, the fragment's network callbacks see mPtrFrame as null and drop late responses
   * instead of touching the cleared views.
   */
  @Override public void reset(T target) {
    target.textLocal = null;
    target.imgRefresh = null;
    target.listLine = null;
    target.btnAlarm = null;
    target.btnLine = null;
    target.btnAlarmRecord = null;
    target.mPtrFrame = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
  }
}
