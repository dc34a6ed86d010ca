/*
 * Binds each widget field of RideDetailActivity to its view and unbinds them again. inject lets
 * the base injector bind the inherited fields first. Then, for each field, it looks up the view by
 * its R.id in source through the Finder and casts it to the field's type. reset mirrors this: it
 * clears the base fields and then sets every field listed here back to null. The fields named here
 * must match the @InjectView fields of the activity, or this class will not compile.
 */
package com.xz.bazhangcar.activity.ride;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;
import com.xz.bazhangcar.view.ProgressWheel;

public class RideDetailActivity$$ViewInjector<T extends RideDetailActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each binding takes two steps. findRequiredView fails with the quoted description when the
   * layout lacks the id, and castView fails the same way when the view has the wrong type. A
   * layout change therefore shows up here rather than as a null field later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the local bindings, so the inherited fields are set before this class adds its
    // own.
    super.inject(finder, target, source);

    // One scratch variable is reused for every lookup; only the cast result is kept on target.
    View view;
    view = finder.findRequiredView(source, R.id.btn_assess, "field 'btnAssess'");
    target.btnAssess = finder.castView(view, R.id.btn_assess, "field 'btnAssess'");
    view = finder.findRequiredView(source, R.id.text_ride_name, "field 'textRideName'");
    target.textRideName = finder.castView(view, R.id.text_ride_name, "field 'textRideName'");
    view = finder.findRequiredView(source, R.id.text_driver_name, "field 'textDriverName'");
    target.textDriverName = finder.castView(view, R.id.text_driver_name, "field 'textDriverName'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'textAge'");
    target.textAge = finder.castView(view, R.id.text_age, "field 'textAge'");
    view = finder.findRequiredView(source, R.id.text_driver_age, "field 'textDriverAge'");
    target.textDriverAge = finder.castView(view, R.id.text_driver_age, "field 'textDriverAge'");
    view = finder.findRequiredView(source, R.id.text_line_star, "field 'textLineStar'");
    target.textLineStar = finder.castView(view, R.id.text_line_star, "field 'textLineStar'");
    view = finder.findRequiredView(source, R.id.text_line_end, "field 'textLineEnd'");
    target.textLineEnd = finder.castView(view, R.id.text_line_end, "field 'textLineEnd'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
    view = finder.findRequiredView(source, R.id.text_sequence, "field 'textSequence'");
    target.textSequence = finder.castView(view, R.id.text_sequence, "field 'textSequence'");
    view = finder.findRequiredView(source, R.id.text_arri_time, "field 'textArriTime'");
    target.textArriTime = finder.castView(view, R.id.text_arri_time, "field 'textArriTime'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh'");
    target.imgRefresh = finder.castView(view, R.id.img_refresh, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // progressWheel is a custom view, but castView handles it like the framework widgets because
    // the target type comes from the field being assigned.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.btn_driver_local, "field 'btnDriverLocal'");
    target.btnDriverLocal = finder.castView(view, R.id.btn_driver_local, "field 'btnDriverLocal'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds the views; any field added
   * to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    // Lets the base injector clear the inherited fields it set in inject.
    super.reset(target);

    target.btnAssess = null;
    target.textRideName = null;
    target.textDriverName = null;
    target.textSex = null;
    target.textAge = null;
    target.textDriverAge = null;
    target.textLineStar = null;
    target.textLineEnd = null;
    target.textTime = null;
    target.textAddress = null;
    target.textState = null;
    target.textSequence = null;
    target.textArriTime = null;
    target.imgRefresh = null;
    target.btnScan = null;
    target.btnCancel = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.btnDriverLocal = null;
  }
}
