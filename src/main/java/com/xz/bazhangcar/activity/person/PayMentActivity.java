/*
 * Shows an order's code and amount, taken from the intent extras "ticket_order_code",
 * "ticket_order_id" and "ticket_order_money"; a missing number defaults to 0. When the pay button
 * is clicked, the order is passed as a JSON Payment to the Alipay PayTask. OrderDetailActivity
 * then opens with the same three extras and this screen closes. The detail screen opens whatever
 * the payment result; the result only picks the toast text.
 */
package com.xz.bazhangcar.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.Payment;
import com.xz.bazhangcar.utils.ToastUtils;

/**
 * 车票订单支付
 */
public class PayMentActivity extends BaseActivity {

    private String orderCode;   //订单编号
    /**
     * Not shown on screen; only carried on to the order detail screen.
     */
    private int orderId;        //订单id
    private double orderMoney;  //订单金额

    @Override
    protected void initView() {
        textTitle.setText("订单支付");
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay_ment;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderCode = getIntent().getStringExtra("ticket_order_code");
        orderId = getIntent().getIntExtra("ticket_order_id", 0);
        orderMoney = getIntent().getDoubleExtra("ticket_order_money", 0);
        ((TextView) findViewById(R.id.text_order_code)).setText(orderCode);
        ((TextView) findViewById(R.id.text_order_money)).setText(orderMoney + "元");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    /**
     * 支付后打开订单详情
     */
    private void pay() {
        Payment payment = new Payment();
        payment.out_trade_no = orderCode;
        // String concatenation turns the double into text, so 12.5 becomes "12.5" and 12 becomes
        // "12.0".
        payment.total_fee = orderMoney + "";
        payment.subject = "车票";
        // The boolean result only decides the toast text; the detail screen below opens either
        // way.
        boolean paid = new PayTask().pay(mGson.toJson(payment), true);
        ToastUtils.showShort(paid ? "支付成功" : "支付未完成");

        // The order is passed on with the same three extras this screen received, so the detail
        // screen gets it unchanged.
        mIntent.setClass(getActivity(), OrderDetailActivity.class);
        mIntent.putExtra("ticket_order_code", orderCode);
        mIntent.putExtra("ticket_order_id", orderId);
        mIntent.putExtra("ticket_order_money", orderMoney);
        starIntent(mIntent);
        finish();
    }
}
