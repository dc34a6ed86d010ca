/*
 * Binds the eight view fields of RideRecordFragment to views in its layout, and later clears them.
 * inject finds each view by resource id in the given source, casts it to the field's type and
 * stores it on the target. reset sets the same eight fields back to null. The fragment's network
 * callbacks test mPtrFrame for null, so a response that arrives after reset is dropped instead of
 * touching views that are gone.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RideRecordFragment$$ViewInjector<T extends RideRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the source, and castView throws if the view has
    // another type. The quoted field name only labels that error, so a layout mismatch fails here
    // rather than as a later null.
    view = finder.findRequiredView(source, R.id.list_ride, "field 'listRide'");
    target.listRide = (ListView) finder.castView(view, R.id.list_ride, "field 'listRide'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = (ProgressWheel) finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = (TextView) finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = (LinearLayout) finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.text_breach, "field 'textBreach'");
    target.textBreach = (TextView) finder.castView(view, R.id.text_breach, "field 'textBreach'");
    view = finder.findRequiredView(source, R.id.text_node, "field 'textNode'");
    target.textNode = (TextView) finder.castView(view, R.id.text_node, "field 'textNode'");
    view = finder.findRequiredView(source, R.id.lin_recode_node, "field 'linRecodeNode'");
    target.linRecodeNode = (LinearLayout) finder.castView(view, R.id.lin_recode_node, "field 'linRecodeNode'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
  }

  /**
   * Clears every field that inject set, so the target keeps no views once its layout is gone.
   */
  @Override public void reset(T target) {
    target.listRide = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.textBreach = null;
    target.textNode = null;
    target.linRecodeNode = null;
    target.mPtrFrame = null;
  }
}
