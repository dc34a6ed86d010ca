/*
 * Binds the thirteen views of the order detail screen onto an OrderDetailActivity and releases
 * them. inject calls the base injector first so shared views such as the title bar are bound
 * before these. It then looks up each id in the source and casts it to its field's declared type:
 * TextViews, a ProgressWheel, a LinearLayout and Buttons. reset mirrors this: after the base reset
 * it sets every one of those fields back to null.
 */
package com.xz.bazhangcar.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;
import com.xz.bazhangcar.view.ProgressWheel;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // If a required id is missing from the inflated layout, findRequiredView throws and binding
    // stops at that field.
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'textOrderId'");
    target.textOrderId = finder.castView(view, R.id.text_order_id, "field 'textOrderId'");
    view = finder.findRequiredView(source, R.id.text_order_time, "field 'textOrderTime'");
    target.textOrderTime = finder.castView(view, R.id.text_order_time, "field 'textOrderTime'");
    view = finder.findRequiredView(source, R.id.text_ticket_type, "field 'textTicketType'");
    target.textTicketType = finder.castView(view, R.id.text_ticket_type, "field 'textTicketType'");
    view = finder.findRequiredView(source, R.id.text_ticket_name, "field 'textTicketName'");
    target.textTicketName = finder.castView(view, R.id.text_ticket_name, "field 'textTicketName'");
    view = finder.findRequiredView(source, R.id.text_ticket_price, "field 'textTicketPrice'");
    target.textTicketPrice = finder.castView(view, R.id.text_ticket_price, "field 'textTicketPrice'");
    view = finder.findRequiredView(source, R.id.text_ticket_state, "field 'textTicketState'");
    target.textTicketState = finder.castView(view, R.id.text_ticket_state, "field 'textTicketState'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
    // castView converts to the field's type, here the custom ProgressWheel, and reports a mismatch
    // using the given id and label.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
    // linLoading is the overlay that the activity shows while order data loads and hides after
    // handleData.
    view = finder.findRequiredView(source, R.id.lin_loading, "field 'linLoading'");
    target.linLoading = finder.castView(view, R.id.lin_loading, "field 'linLoading'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
  }

  /**
   * Called when the target is unbound; the base fields are reset before these.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.textOrderId = null;
    target.textOrderTime = null;
    target.textTicketType = null;
    target.textTicketName = null;
    target.textTicketPrice = null;
    target.textTicketState = null;
    target.textMoney = null;
    target.progressWheel = null;
    target.textMessage = null;
    target.linLoading = null;
    // Each field nulled here matches one bound in inject, so the two lists must change together.
    target.btnUpdate = null;
    target.btnCancel = null;
    target.btnBack = null;
  }
}
