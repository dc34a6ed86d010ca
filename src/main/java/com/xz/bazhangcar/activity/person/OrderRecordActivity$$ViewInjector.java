/*
 * Binds the order-record screen's views onto an OrderRecordActivity. inject first lets the base
 * injector fill the shared base fields, then looks up six views by id and stores each one, cast to
 * its field type, in the matching activity field. reset undoes this by nulling the same six fields
 * after the base reset. inject must run before the activity touches any of these fields.
 */
package com.xz.bazhangcar.activity.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderRecordActivity$$ViewInjector<T extends com.xz.bazhangcar.activity.person.OrderRecordActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base fields are bound before this screen's own views.
        super.inject(finder, target, source);
        View view;
        // findRequiredView throws, naming the quoted field, when the layout has no view with this
        // id, so a missing view fails here instead of showing up later as a null field.
        view = (View) finder.findRequiredView(source, R.id.list_order_record, "field 'listOrderRecord'");
        target.listOrderRecord = (ListView) finder.castView(view, R.id.list_order_record, "field 'listOrderRecord'");
        view = (View) finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = (ProgressWheel) finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        view = (View) finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
        target.textMessage = (TextView) finder.castView(view, R.id.text_message, "field 'textMessage'");
        view = (View) finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
        target.linLoading = (LinearLayout) finder.castView(view, R.id.lin_loading, "field 'linLoading'");
        view = (View) finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
        target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
        view = (View) finder.findRequiredView(source,R.id.text_warn,"field 'text_warn'");
        // castView fails when the view with this id is not a LinearLayout, so the layout and the
        // field type must agree.
        target.text_warn = (LinearLayout) finder.castView(view,R.id.text_warn,"field 'text_warn'");
    }

    @Override
    public void reset(T target) {
        // Runs after the base reset and leaves every field bound in inject set to null.
        super.reset(target);
        target.listOrderRecord = null;
        target.progressWheel = null;
        target.textMessage = null;
        target.linLoading = null;
        target.mPtrFrame = null;
        target.text_warn = null;
    }
}
