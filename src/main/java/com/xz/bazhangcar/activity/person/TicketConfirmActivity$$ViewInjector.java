/*
 * Binds the ticket-confirmation screen's views onto a TicketConfirmActivity. inject runs the base
 * binding first, then finds six required views by id and stores each one, cast, in its field.
 * reset nulls those six fields after the base reset. The fields are unusable until inject has run.
 */
package com.xz.bazhangcar.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class TicketConfirmActivity$$ViewInjector<T extends TicketConfirmActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base fields are bound before this screen's own views.
        super.inject(finder, target, source);
        View view;
        // findRequiredView throws, naming the quoted field, when the layout lacks this id.
        // castView then fails if the view is not the field's type.
        view = (View) finder.findRequiredView(source, R.id.lin_timer, "field 'linTimer'");
        target.linTimer = (LinearLayout) finder.castView(view, R.id.lin_timer, "field 'linTimer'");
        view = (View) finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
        target.btnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view = (View) finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
        target.textMessage = (TextView) finder.castView(view, R.id.text_message, "field 'textMessage'");
        view = (View) finder.findRequiredView(source, R.id.text_ticket_type, "field 'textTicketType'");
        target.textTicketType = (TextView) finder.castView(view, R.id.text_ticket_type, "field 'textTicketType'");
        view = (View) finder.findRequiredView(source, R.id.text_ticket_price, "field 'textTicketPrice'");
        target.textTicketPrice = (TextView) finder.castView(view, R.id.text_ticket_price, "field 'textTicketPrice'");
        view = (View) finder.findRequiredView(source, R.id.text_timer, "field 'textTimer'");
        target.textTimer = (TextView) finder.castView(view, R.id.text_timer, "field 'textTimer'");
    }

    @Override
    public void reset(T target) {
        // Runs after the base reset and clears every view reference set in inject.
        super.reset(target);
        target.linTimer = null;
        target.btnPay = null;
        target.textMessage = null;
        target.textTicketType = null;
        target.textTicketPrice = null;
        target.textTimer = null;
    }
}
