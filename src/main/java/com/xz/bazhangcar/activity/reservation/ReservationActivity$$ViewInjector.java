/*
 * Binds the reservation screen's view fields to the views in its layout, and clears them again.
 * inject first lets the parent injector bind its own fields. It then looks up each id in source
 * through the Finder, casts the found view to the field's declared type and assigns it straight
 * onto target. reset clears the parent's fields and then sets the same eighteen fields back to
 * null. Being generic over subclasses of the activity lets those subclasses reuse this binding
 * unchanged.
 */
package com.xz.bazhangcar.activity.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;
import com.xz.bazhangcar.view.ProgressWheel;
import com.xz.bazhangcar.view.RoundAngleImageView;

public class ReservationActivity$$ViewInjector<T extends ReservationActivity> extends BaseActivity$$ViewInjector<T>  {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound before this screen's own fields are added.
    super.inject(finder, target, source);
    
    // One local is reused for every lookup; each value is only needed until the cast that follows
    // it.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_car_code, "field 'textCarCode'");
    target.textCarCode = (TextView) finder.castView(view, R.id.text_car_code, "field 'textCarCode'");
    view = finder.findRequiredView(source, R.id.text_driver_name, "field 'textDriverName'");
    target.textDriverName = (TextView) finder.castView(view, R.id.text_driver_name, "field 'textDriverName'");
    view = finder.findRequiredView(source, R.id.text_people_number, "field 'textPeopleNumber'");
    target.textPeopleNumber = (TextView) finder.castView(view, R.id.text_people_number, "field 'textPeopleNumber'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
    // edit_address is cast to TextView to match the field's declared type; castView raises an
    // error naming the field if the view is not of that type.
    target.editAddress = (TextView) finder.castView(view, R.id.edit_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = (EditText) finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'");
    target.editRemark = (EditText) finder.castView(view, R.id.edit_remark, "field 'editRemark'");
    view = finder.findRequiredView(source, R.id.btn_reservation, "field 'btnReservation'");
    target.btnReservation = (Button) finder.castView(view, R.id.btn_reservation, "field 'btnReservation'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = (ProgressWheel) finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = (TextView) finder.castView(view, R.id.text_message, "field 'textMessage'");
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = (LinearLayout) finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.text_car_name, "field 'textCarName'");
    target.textCarName = (TextView) finder.castView(view, R.id.text_car_name, "field 'textCarName'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = (TextView) finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'textAge'");
    target.textAge = (TextView) finder.castView(view, R.id.text_age, "field 'textAge'");
    view = finder.findRequiredView(source, R.id.text_driver_age, "field 'textDriverAge'");
    target.textDriverAge = (TextView) finder.castView(view, R.id.text_driver_age, "field 'textDriverAge'");
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver'");
    target.imgDriver = (RoundAngleImageView) finder.castView(view, R.id.img_driver, "field 'imgDriver'");
    // lin_fou is the layout that the activity focuses after the address picker returns.
    view = finder.findRequiredView(source, R.id.lin_fou, "field 'lin_fou'");
    target.lin_fou = (LinearLayout) finder.castView(view, R.id.lin_fou, "field 'lin_fou'");
    view = finder.findRequiredView(source, R.id.textaddress, "field 'textaddress'");
    target.textaddress = (TextView) finder.castView(view, R.id.textaddress, "field 'textaddress'");
  }

  @Override 
  public void reset(T target) {
    // The parent's fields are cleared first, mirroring the order used in inject.
    super.reset(target);
    
    // handleData and the alarm-data callback test textCarCode and linLoading for null, so a
    // network reply that arrives after this reset leaves the views alone.
    target.textCarCode = null;
    target.textDriverName = null;
    target.textPeopleNumber = null;
    target.textTime = null;
    target.editAddress = null;
    target.editPhone = null;
    target.editRemark = null;
    target.btnReservation = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    target.textCarName = null;
    target.textSex = null;
    target.textAge = null;
    target.textDriverAge = null;
    target.imgDriver = null;
    target.lin_fou = null;
    target.textaddress = null;
  }
}
