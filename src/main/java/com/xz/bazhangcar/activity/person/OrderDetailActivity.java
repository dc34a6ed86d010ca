/*
 * Shows one ticket order and lets the user pay for it, cancel it or leave. onCreate uses a full
 * OrderBean from the intent when one is passed. Otherwise it builds a stub from the order code and
 * id extras and fetches the details, replacing mOrderBean before handleData fills the views.
 * handleData reads only the first detail entry's ticket and hides the pay and cancel buttons for
 * paid or cancelled orders. A successful cancel reloads the details through the same fetch.
 */
package com.xz.bazhangcar.activity.person;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.OrderBean;
import com.xz.bazhangcar.bean.OrderDetailBean;
import com.xz.bazhangcar.bean.RequstCancelOrderBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.TicketBean;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;
import com.xz.bazhangcar.view.ProgressWheel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    @InjectView(R.id.text_order_id)
    TextView textOrderId;
    @InjectView(R.id.text_order_time)
    TextView textOrderTime;
    @InjectView(R.id.text_ticket_type)
    TextView textTicketType;
    @InjectView(R.id.text_ticket_name)
    TextView textTicketName;
    @InjectView(R.id.text_ticket_price)
    TextView textTicketPrice;
    @InjectView(R.id.text_ticket_state)
    TextView textTicketState;
    @InjectView(R.id.text_money)
    TextView textMoney;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    @InjectView(R.id.btn_update)
    Button btnUpdate;
    @InjectView(R.id.btn_cancel)
    Button btnCancel;
    @InjectView(R.id.btn_back)
    Button btnBack;

    /**
     * Not null after onCreate: it holds the passed bean, a stub carrying only code and id, or the
     * server's copy.
     */
    private OrderBean mOrderBean;

    @Override
    protected void initView() {
        textTitle.setText("订单记录详情");
        btnUpdate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("order_detail");
        if (mOrderBean == null) {
            mOrderBean = new OrderBean();
            String orderCode = getIntent().getStringExtra("ticket_order_code");
            // Falls back to 0 if the extra is missing; the stub's id and code form the detail URL.
            int orderId = getIntent().getIntExtra("ticket_order_id", 0);
            mOrderBean.setOrderCode(orderCode);
            mOrderBean.setId(orderId);
            getOrderDetail();
        } else {
            handleData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_update:
                // mIntent comes from the base class; it carries the code, id and total price to
                // PayMentActivity.
                mIntent.setClass(getActivity(), PayMentActivity.class);
                mIntent.putExtra("ticket_order_code", mOrderBean.getOrderCode());
                mIntent.putExtra("ticket_order_id", mOrderBean.getId());
                mIntent.putExtra("ticket_order_money", mOrderBean.getTotalPirce());
                starIntent(mIntent);
                break;
            case R.id.btn_cancel:
                cancelOrder();
                break;
            case R.id.btn_back:
                cancelActivity();
                break;
        }
    }

    /**
     * 显示界面
     */
    private void handleData() {
        // Expects getOrderDetails() to hold at least one entry, since get(0) is read below.
        textOrderId.setText(mOrderBean.getOrderCode());
        textOrderTime.setText(Utils.getSDFTime(mOrderBean.getCreateTime()));
        textMoney.setText(mOrderBean.getTotalPirce() + "");

        TicketBean ticketBean = mOrderBean.getOrderDetails().get(0).getTicket();
        textTicketName.setText(ticketBean.getName());
        textTicketPrice.setText(ticketBean.getPrice() + "");
        // Type 0 is shown as a duration ticket; any other value is shown as a count ticket.
        if (ticketBean.getType() == 0) {
            textTicketType.setText("时长车票");
        } else {
            textTicketType.setText("次数车票");
        }
        // Only 1 (paid) and 3 (cancelled) hide the pay and cancel buttons; a status outside 0 to 3
        // leaves the state text unset and both buttons visible.
        switch (mOrderBean.getOrderStatus()) {
            case 0:
                textTicketState.setText("待付款");
                textTicketState.setTextColor(getResources().getColor(R.color.text_color_red));
                break;
            case 1:
                textTicketState.setText("已支付");
                textTicketState.setTextColor(getResources().getColor(R.color.text_color_bottom_pass));
                btnUpdate.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                break;
            case 2:
                textTicketState.setText("支付失败");
                textTicketState.setTextColor(getResources().getColor(R.color.text_color_red));
                break;
            case 3:
                textTicketState.setText("已取消");
                textTicketState.setTextColor(getResources().getColor(R.color.text_color_99));
                btnUpdate.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                break;
        }
        linLoading.setVisibility(View.GONE);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.setContentType("application/json");
        // Basic authorization built from mCredentials in the base class.
        final String base64EncodedCredentials = Base64.encodeToString(mCredentials.getBytes(), Base64.NO_WRAP);
        requestParams.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        // The overlay stays up until the response arrives; onSuccess hides it and handleData hides
        // it again.
        linLoading.setVisibility(View.VISIBLE);
        String url = "http://service.example/api/Tickets/GetTicketDetails/" + mOrderBean.getId() + "/" + mOrderBean.getOrderCode();
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url,
                requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        linLoading.setVisibility(View.GONE);
                        OrderDetailBean orderDetailBean = mGson.fromJson(result, OrderDetailBean.class);
                        // Success is judged by an exact match on the message text, not a status
                        // flag, so any other wording is shown as a toast.
                        if (orderDetailBean.getMessage().equals("订单详情获取成功")) {
                            // Replaces the stub, so handleData and later clicks use the server's
                            // order.
                            mOrderBean = orderDetailBean.getData();
                            handleData();
                        } else {
                            ToastUtils.showMyToast(getActivity(), orderDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the overlay stays visible with the spinner hidden and the
                        // service-error text shown in its place.
                        progressWheel.setVisibility(View.GONE);
                        textMessage.setText(getString(R.string.service_error));
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        RequstCancelOrderBean requstCancelOrderBean = new RequstCancelOrderBean();
        requstCancelOrderBean.setOrdercode(mOrderBean.getOrderCode());
        requstCancelOrderBean.setOrderid(mOrderBean.getId());
        // State 3 is the value handleData shows as cancelled.
        requstCancelOrderBean.setOrderstate(3);

        final String account = mUserInfoEntity.getAccount();
        final String password = mUserInfoEntity.getPassword();

        // Credentials are account, password and a trailing 1 joined by colons, then Base64-encoded
        // without line breaks for the Basic header.
        final String credentials = account+":" + password+":1";
        final String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, "http://service.example/api/Tickets/CancelOrder",
                requstCancelOrderBean.toJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String result = response.toString();
                        ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                        if (resultBean.isSuccess()) {
                            // Reloading fetches the new status, so the buttons hide once the
                            // server reports the order as cancelled.
                            getOrderDetail();
                        } else {
                            ToastUtils.showMyToast(getActivity(),resultBean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is shown again here because it was hidden after the first load.
                linLoading.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                textMessage.setText(getString(R.string.service_error));
            }
        }) {
            // Volley calls getHeaders for each request; this adds only the Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Basic " + base64EncodedCredentials);
                return headers;
            }
        };
        // executeRequest comes from the base class and queues the request.
        executeRequest(request);
    }
}
