/*
 * Confirms a ticket purchase. The launching intent supplies either a ticket id for a time ticket
 * or a "ticket_number" value for a count ticket, and that choice picks one of two fetches in
 * onCreate. Each fetch parses its response with Gson, stores the ticket bean and calls handleDate
 * to show the price. The pay button calls createOrder, which posts the ticket id and count amount
 * as JSON with a Basic Authorization header. On success it opens PayMentActivity with the returned
 * order id, code and total price, then closes this screen.
 */
package com.xz.bazhangcar.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.xz.bazhangcar.bean.TicketBean;
import com.xz.bazhangcar.bean.TicketConfirmBean;
import com.xz.bazhangcar.bean.TicketNumberBean;
import com.xz.bazhangcar.bean.TicketOrderBean;
import com.xz.bazhangcar.bean.TicketOrderResultBean;
import com.xz.bazhangcar.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 车票确认订单
 */
public class TicketConfirmActivity extends BaseActivity {
    @InjectView(R.id.lin_timer)
    LinearLayout linTimer;
    @InjectView(R.id.btn_pay)
    Button btnPay;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.text_ticket_type)
    TextView textTicketType;
    @InjectView(R.id.text_ticket_price)
    TextView textTicketPrice;
    @InjectView(R.id.text_timer)
    TextView textTimer;
    /**
     * mTicketBean holds the time ticket from getTimeTicket and mTicketNumberBean holds the first
     * count ticket from getNumberTicket. onCreate starts only one of these fetches.
     */
    private TicketBean mTicketBean, mTicketNumberBean;
    /**
     * Set in onCreate and 0 by default. createOrder uses it to choose the count amount.
     */
    private int tickt_type;//判断当前类型 0 时间票  1次 数票
    private String ticket_id; //由上一个页面传入的车票id
    private String ticket_money;  //由上一个页面传入的车票费用

    @Override
    protected void initView() {
        textTitle.setText("确认购票信息");
        btnPay.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ticket_confirm;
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay: {
                createOrder();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket_id = getIntent().getStringExtra("ticket_id");
        ticket_money = getIntent().getStringExtra("ticket_number");
        // ticket_id wins when both extras are present. When neither is present, no fetch runs and
        // the screen keeps its layout values.
        if (!TextUtils.isEmpty(ticket_id)) {
            tickt_type = 0;
            getTimeTicket();  //时间票
        }
        else if (!TextUtils.isEmpty(ticket_money)) {
            tickt_type = 1;
            getNumberTicket();  //次数票
        }

    }

    private void handleDate() {
        // 时间票的 id 已由上一个页面传入
        if (mTicketNumberBean != null) {
            // For count tickets the id comes from the fetched bean, and only this id lets
            // createOrder build an order.
            ticket_id = mTicketNumberBean.getId() + "";
        }
        // Skips the view updates once reset has cleared the injected views.
        if (textMessage != null) {
            textMessage.setText("购买出行车票");
            textTicketType.setText("出行车票");
            linTimer.setVisibility(View.GONE);
            // Uses the time ticket's price when there is one, and otherwise the count ticket's
            // price.
            textTicketPrice.setText((mTicketBean != null ? mTicketBean : mTicketNumberBean).getPrice() + "");
        }
    }

    /**
     * 次数票（需要把费用传过来）
     */
    private void getNumberTicket() {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.setContentType("application/json");
        String mUrl = "http://service.example/api/Tickets/FindFrequencyTicket";
        mHttpUtils.send(HttpRequest.HttpMethod.GET, mUrl, mRequestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String ticket = responseInfo.result;
                if (!TextUtils.isEmpty(ticket)) {
                    TicketNumberBean ticketNumberBean = mGson.fromJson(ticket, TicketNumberBean.class);
                    if (ticketNumberBean != null) {
                        // Only the first entry of data is used. An empty list leaves the screen
                        // unchanged.
                        if (!ticketNumberBean.getData().isEmpty()) {
                            mTicketNumberBean = ticketNumberBean.getData().get(0);
                            handleDate();
                        }
                    }
                    else {
                        ToastUtils.showMyToast(getActivity(), "GSON格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    /**
     * 时间票（需要把 id 传过来）
     */
    private void getTimeTicket() {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.setContentType("application/json");
        // The ticket id is appended as the last path segment.
        String mUrl = "http://service.example/api/Tickets/FindTicketById/" + ticket_id;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, mUrl, mRequestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String ticket = responseInfo.result;
                if (!TextUtils.isEmpty(ticket)) {
                    TicketConfirmBean ticketConfirmBean = mGson.fromJson(ticket, TicketConfirmBean.class);
                    if (ticketConfirmBean != null) {
                        mTicketBean = ticketConfirmBean.getData();
                        handleDate();
                    }
                    else {
                        ToastUtils.showMyToast(getActivity(), "GSON格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }

    /**
     * 生成订单
     */
    private void createOrder() {
        TicketOrderBean mTicketOrderBean = new TicketOrderBean();
        // No order is made while ticket_id is empty, for example before the count ticket fetch
        // returns, so tapping pay then does nothing.
        if (!TextUtils.isEmpty(ticket_id)) {
            // ticket_id must be an integer string. Integer.parseInt throws NumberFormatException
            // otherwise.
            mTicketOrderBean.setTicketid(Integer.parseInt(ticket_id)); //车票id
            if (tickt_type == 0) {
                mTicketOrderBean.setFrequencyticketamount(0); //次数票数量
            }
            else {
                // For count tickets the amount is the "ticket_number" extra parsed as an int, so
                // "5" gives 5. It is subject to the same integer rule.
                mTicketOrderBean.setFrequencyticketamount(Integer.parseInt(ticket_money)); //次数票数量
            }
            ToastUtils.showMyLoadingDialog(getActivity(), "确认中...");
            // NO_WRAP keeps the Base64 text on one line so it can be used as a header value.
            final String base64EncodedCredentials =
                    Base64.encodeToString(mCredentials.getBytes(), Base64.NO_WRAP);
            String requestBody = mTicketOrderBean.toJson().toString();
            JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "http://service.example/api/Tickets/GenerateTicketOrder",
                    mTicketOrderBean.toJson(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Closes the loading dialog before leaving the screen.
                            ToastUtils.closeLoadingDialog();
                            String result = response.toString();
                            TicketOrderResultBean mTicketOrderResultBean = mGson.fromJson(result, TicketOrderResultBean.class);
                            // Hands the order id, code and total price to PayMentActivity. finish
                            // then takes this screen off the back stack.
                            mIntent.setClass(getActivity(), PayMentActivity.class);
                            mIntent.putExtra("ticket_order_id", mTicketOrderResultBean.getOrderid());
                            mIntent.putExtra("ticket_order_code", mTicketOrderResultBean.getOrdercode());
                            mIntent.putExtra("ticket_order_money", mTicketOrderResultBean.getTotalprice());
                            starIntent(mIntent);
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Closes the dialog with the service error message. The screen stays
                            // open so pay can be tapped again.
                            ToastUtils.closeLoadingDialog(getString(R.string.service_error));
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Basic " + base64EncodedCredentials);
                    return headers;
                }
            };
            // Passes the request to the base class's executeRequest. The listeners above run when
            // the response or error arrives.
            executeRequest(jsonRequest);
        }

    }
}
