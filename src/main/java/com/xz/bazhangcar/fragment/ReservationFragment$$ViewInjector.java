/*
 * Binds each view field of ReservationFragment to the view with the matching id found through the
 * finder, cast to the field's type. reset sets the same eight fields back to null. The fragment's
 * code reads these fields, and some of its callbacks test them for null before use.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReservationFragment$$ViewInjector<T extends ReservationFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair first looks up a required view by id, then casts it to the field's type. The quoted
   * description names the field in the error ButterKnife raises when a required view is missing or
   * has the wrong type. Order does not matter because each lookup is independent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_local, "field 'textLocal'");
    target.textLocal = finder.castView(view, R.id.text_local, "field 'textLocal'");
    view = finder.findRequiredView(source, R.id.list_revservation, "field 'listRevservation'");
    target.listRevservation = finder.castView(view, R.id.list_revservation, "field 'listRevservation'");
    view = finder.findRequiredView(source, R.id.btn_alarm, "field 'btnAlarm'");
    target.btnAlarm = finder.castView(view, R.id.btn_alarm, "field 'btnAlarm'");
    view = finder.findRequiredView(source, R.id.btn_reservation, "field 'btnReservation'");
    target.btnReservation = finder.castView(view, R.id.btn_reservation, "field 'btnReservation'");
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
   * Clears exactly the fields inject filled, so the fragment stops holding views once its layout
   * is gone.
   */
  @Override public void reset(T target) {
    target.textLocal = null;
    target.listRevservation = null;
    target.btnAlarm = null;
    target.btnReservation = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.mPtrFrame = null;
  }
}
