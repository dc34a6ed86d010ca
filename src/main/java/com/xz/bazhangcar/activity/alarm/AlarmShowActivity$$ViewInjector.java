/*
 * Binds the alarm screen's views onto an AlarmShowActivity instance for ButterKnife and clears
 * them again. inject first lets the base injector bind its own fields, then looks up each layout
 * id under the given source, casts the found view to the field's declared type and stores it on
 * the target. reset first runs the base reset and then sets every field bound here back to null,
 * so the activity no longer holds references to its view tree.
 */
package com.xz.bazhangcar.activity.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

/**
 * T is bound to AlarmShowActivity so the generated code can assign the package-private view fields
 * directly without reflection.
 */
public class AlarmShowActivity$$ViewInjector<T extends AlarmShowActivity>
        extends BaseActivity$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base injector runs first so fields declared in BaseActivity are bound before any of
        // this class's views are looked up.
        super.inject(finder, target, source);

        // One local is reused for every lookup; each found view is only held long enough to be
        // cast and stored.
        View view;
        // findRequiredView fails when the id is not found under source, using the description
        // string to name the missing field, and castView fails the same way when the view's class
        // does not match the field type; a layout change that drops or retypes any of these ids
        // therefore breaks inject at this point rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.text_dialog_title, "field 'textDialogTitle'");
        target.textDialogTitle = finder.castView(view, R.id.text_dialog_title, "field 'textDialogTitle'");
        view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.btn_dialog_confirm, "field 'btnDialogConfirm'");
        target.btnDialogConfirm = finder.castView(view, R.id.btn_dialog_confirm, "field 'btnDialogConfirm'");
        view = finder.findRequiredView(source, R.id.btn_dialog_cancel, "field 'btnDialogCancel'");
        target.btnDialogCancel = finder.castView(view, R.id.btn_dialog_cancel, "field 'btnDialogCancel'");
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
        view = finder.findRequiredView(source, R.id.text_people_number, "field 'textPeopleNumber'");
        target.textPeopleNumber = finder.castView(view, R.id.text_people_number, "field 'textPeopleNumber'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
        target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
        // The four LinearLayout fields bound from here on are the panels whose visibility the
        // activity toggles between loading, reservation and ride states.
        view = finder.findRequiredView(source, R.id.lin_reservation, "field 'linReservation'");
        target.linReservation = finder.castView(view, R.id.lin_reservation, "field 'linReservation'");
        view = finder.findRequiredView(source, R.id.lin_contact, "field 'linContact'");
        target.linContact = finder.castView(view, R.id.lin_contact, "field 'linContact'");
        // progressWheel is a project view class, so castView needs the layout to declare exactly
        // that type at this id.
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
        target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
        view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
        target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
        view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
        target.editAddress = finder.castView(view, R.id.edit_address, "field 'editAddress'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
        view = finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'");
        target.editRemark = finder.castView(view, R.id.edit_remark, "field 'editRemark'");
        view = finder.findRequiredView(source, R.id.text_ride, "field 'textRide'");
        target.textRide = finder.castView(view, R.id.text_ride, "field 'textRide'");
        view = finder.findRequiredView(source, R.id.lin_ride, "field 'linRide'");
        target.linRide = finder.castView(view, R.id.lin_ride, "field 'linRide'");
    }

    /**
     * Each field nulled here matches one binding in inject; a field added to inject without a
     * matching line here would stay referenced after reset.
     */
    @Override
    public void reset(T target) {
        // The base reset clears the inherited fields; calling it first mirrors the order used in
        // inject.
        super.reset(target);

        target.textDialogTitle = null;
        target.textContent = null;
        target.btnDialogConfirm = null;
        target.btnDialogCancel = null;
        target.textCarName = null;
        target.textCarCode = null;
        target.textDriverName = null;
        target.textSex = null;
        target.textAge = null;
        target.textDriverAge = null;
        target.textPeopleNumber = null;
        target.textTime = null;
        target.linReservation = null;
        target.linContact = null;
        target.progressWheel = null;
        target.textMessage = null;
        target.linLoading = null;
        target.editAddress = null;
        target.editPhone = null;
        target.editRemark = null;
        target.textRide = null;
        target.linRide = null;
    }
}
