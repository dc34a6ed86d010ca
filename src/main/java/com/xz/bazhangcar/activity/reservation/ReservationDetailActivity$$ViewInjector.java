/*
 * Binds the view fields of a ReservationDetailActivity to the views with the matching layout ids,
 * and clears them again. inject first lets the base injector bind the inherited fields. Then, for
 * each field, it looks the view up in source with findRequiredView and casts it to the field's
 * declared type with castView. reset runs the base reset and then sets each of those fields to
 * null. The quoted description passed with each call names the field, so the error raised for a
 * missing or mistyped view says which binding failed.
 */
package com.xz.bazhangcar.activity.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;
import com.xz.bazhangcar.view.ProgressWheel;
import com.xz.bazhangcar.view.RoundAngleImageView;

/**
 * The bound on T lets the same injector serve the activity and any subclass of it. Passing T to
 * the base injector makes its bindings type-check against the same target.
 */
public class ReservationDetailActivity$$ViewInjector<T extends ReservationDetailActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * source is the object the views are searched in, and finder decides how to search it. The
   * superclass call comes first so the inherited fields are bound before this class's fields. An
   * error at any binding leaves every field after it unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    // One local is reused for every lookup; it only carries a view from findRequiredView to the
    // castView call that follows it.
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, so after
    // inject returns every field assigned here is non-null.
    view = finder.findRequiredView(source, R.id.btn_assess, "field 'btnAssess'");
    // castView checks the view against the field's type, which is inferred from the assignment
    // target. A layout view of another class fails here with the same field description.
    target.btnAssess = finder.castView(view, R.id.btn_assess, "field 'btnAssess'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.btn_driver_local, "field 'btnDriverLocal'");
    target.btnDriverLocal = finder.castView(view, R.id.btn_driver_local, "field 'btnDriverLocal'");
    view = finder.findRequiredView(source, R.id.btn_driver_phone, "field 'btnDriverPhone'");
    target.btnDriverPhone = finder.castView(view, R.id.btn_driver_phone, "field 'btnDriverPhone'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.text_stop, "field 'textStop'");
    target.textStop = finder.castView(view, R.id.text_stop, "field 'textStop'");
    // Custom view classes follow the same pattern: this cast targets ProgressWheel, and the
    // imgDriver binding below targets RoundAngleImageView.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.text_car_name, "field 'textCarName'");
    target.textCarName = finder.castView(view, R.id.text_car_name, "field 'textCarName'");
    view = finder.findRequiredView(source, R.id.text_car_code, "field 'textCarCode'");
    target.textCarCode = finder.castView(view, R.id.text_car_code, "field 'textCarCode'");
    view = finder.findRequiredView(source, R.id.text_driver_name, "field 'textDriverName'");
    target.textDriverName = finder.castView(view, R.id.text_driver_name, "field 'textDriverName'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'textAge'");
    target.textAge = finder.castView(view, R.id.text_age, "field 'textAge'");
    view = finder.findRequiredView(source, R.id.text_driver_age, "field 'textDriverAge'");
    target.textDriverAge = finder.castView(view, R.id.text_driver_age, "field 'textDriverAge'");
    view = finder.findRequiredView(source, R.id.text_reservation_time, "field 'textReservationTime'");
    target.textReservationTime = finder.castView(view, R.id.text_reservation_time, "field 'textReservationTime'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
    view = finder.findRequiredView(source, R.id.text_sequence, "field 'textSequence'");
    target.textSequence = finder.castView(view, R.id.text_sequence, "field 'textSequence'");
    view = finder.findRequiredView(source, R.id.text_arri_time, "field 'textArriTime'");
    target.textArriTime = finder.castView(view, R.id.text_arri_time, "field 'textArriTime'");
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh'");
    target.imgRefresh = finder.castView(view, R.id.img_refresh, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
    target.editAddress = finder.castView(view, R.id.edit_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'");
    target.editRemark = finder.castView(view, R.id.edit_remark, "field 'editRemark'");
    view = finder.findRequiredView(source, R.id.lin_sequence, "field 'linSequence'");
    target.linSequence = finder.castView(view, R.id.lin_sequence, "field 'linSequence'");
    view = finder.findRequiredView(source, R.id.text_assess, "field 'textAssess'");
    target.textAssess = finder.castView(view, R.id.text_assess, "field 'textAssess'");
    view = finder.findRequiredView(source, R.id.lin_assess, "field 'linAssess'");
    target.linAssess = finder.castView(view, R.id.lin_assess, "field 'linAssess'");
    view = finder.findRequiredView(source, R.id.lin_arri_time, "field 'linArriTime'");
    target.linArriTime = finder.castView(view, R.id.lin_arri_time, "field 'linArriTime'");
    view = finder.findRequiredView(source, R.id.text_end_display, "field 'textEndDisplay'");
    target.textEndDisplay = finder.castView(view, R.id.text_end_display, "field 'textEndDisplay'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
    view = finder.findRequiredView(source, R.id.lin_money, "field 'linMoney'");
    target.linMoney = finder.castView(view, R.id.lin_money, "field 'linMoney'");
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver'");
    target.imgDriver = finder.castView(view, R.id.img_driver, "field 'imgDriver'");
    // Each description repeats the field name exactly as it is spelled, lower case included, so an
    // error message matches the declaration.
    view = finder.findRequiredView(source, R.id.text_order_number, "field 'textordernumber'");
    target.textordernumber = finder.castView(view, R.id.text_order_number, "field 'textordernumber'");
    view = finder.findRequiredView(source, R.id.btn_aboard, "field 'btnaboard'");
    target.btnaboard = finder.castView(view, R.id.btn_aboard, "field 'btnaboard'");
  }

  /**
   * After reset the activity's guards see null. mHandle skips its work when editAddress is null,
   * handleData returns when textCarName is null, and the watcher ignores changes while btnUpdate
   * is null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    // The order mirrors inject but carries no meaning here, since clearing one field never depends
    // on another.
    target.btnAssess = null;
    target.btnUpdate = null;
    target.btnDriverLocal = null;
    target.btnDriverPhone = null;
    target.btnCancel = null;
    target.textStop = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.textCarName = null;
    target.textCarCode = null;
    target.textDriverName = null;
    target.textSex = null;
    target.textAge = null;
    target.textDriverAge = null;
    target.textReservationTime = null;
    target.textState = null;
    target.textSequence = null;
    target.textArriTime = null;
    target.imgRefresh = null;
    target.editAddress = null;
    target.editPhone = null;
    target.editRemark = null;
    target.linSequence = null;
    target.textAssess = null;
    target.linAssess = null;
    target.linArriTime = null;
    target.textEndDisplay = null;
    target.textMoney = null;
    target.linMoney = null;
    target.imgDriver = null;
    target.textordernumber = null;
    target.btnaboard = null;
  }
}
