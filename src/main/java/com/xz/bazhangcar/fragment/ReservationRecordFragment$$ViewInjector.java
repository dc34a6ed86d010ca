/*
 * Binds the eight views that ReservationRecordFragment reads to its fields, and clears them again.
 * inject looks up each id in source, casts the view to the field's type and stores it on the
 * target. reset sets all eight fields back to null, which is why the fragment's late network
 * callbacks test view fields for null before using them.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class ReservationRecordFragment$$ViewInjector<T extends ReservationRecordFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first requires the id to be present in source, so a layout without it stops
   * binding with an error naming the field. It then casts the found view to the declared field
   * type, such as ListView, TextView, LinearLayout, ProgressWheel or PtrClassicFrameLayout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_reservation_record, "field 'listReservationRecord'");
    target.listReservationRecord = finder.castView(view, R.id.list_reservation_record, "field 'listReservationRecord'");
    view = finder.findRequiredView(source, R.id.text_breach, "field 'textBreach'");
    target.textBreach = finder.castView(view, R.id.text_breach, "field 'textBreach'");
    view = finder.findRequiredView(source, R.id.text_node, "field 'textNode'");
    target.textNode = finder.castView(view, R.id.text_node, "field 'textNode'");
    view = finder.findRequiredView(source, R.id.lin_recode_node, "field 'linRecodeNode'");
    target.linRecodeNode = finder.castView(view, R.id.lin_recode_node, "field 'linRecodeNode'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
  }

  /**
   * Drops every bound view reference. After this, code still holding the fragment sees null rather
   * than a view from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.listReservationRecord = null;
    target.textBreach = null;
    target.textNode = null;
    target.linRecodeNode = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.mPtrFrame = null;
  }
}
