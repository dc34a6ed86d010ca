/*
 * Shows the signed-in member's ticket order history as a paged list, with pull-to-refresh and with
 * further pages loaded as the list scrolls. Each trigger (onCreate, a pull, a scroll-triggered
 * load or a tap on the retry row) adjusts page and then calls getTicketOrderList. That method
 * fetches one page for the stored user id and appends its rows to mOrderBeans. The list adapter is
 * created on the first non-empty page and is only notified after that. On failure the page counter
 * steps back and the retry row is enabled, so the same page can be requested again.
 */
package com.xz.bazhangcar.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.adapter.OrderRecordAdapter;
import com.xz.bazhangcar.bean.TicketBalance;
import com.xz.bazhangcar.bean.TicketDetails;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.AutoLoadListener;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 车票订单记录
 */
public class OrderRecordActivity extends BaseActivity {

    @InjectView(R.id.list_order_record)
    ListView listOrderRecord;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    private List<TicketDetails> mOrderBeans = new ArrayList<>();
    private OrderRecordAdapter mOrderRecordAdapter;
    public TicketBalance tb;
    //默认刷新控件
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    @InjectView(R.id.text_warn)
    LinearLayout text_warn;

    /**
     * page is 1-based and names the page that the next request asks for, and each request asks for
     * page_size rows.
     */
    private int page = 1;
    private int page_size = 10;
    private int ticket_type = -1;
    private int all_page = 0;

    @Override
    protected void initView() {
        textTitle.setText("车票订单记录");
        linLoading.setOnClickListener(this);
        // linLoading acts as a retry row. It starts disabled and only onFailure enables it, so
        // taps while a request is running do nothing.
        linLoading.setEnabled(false);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_record;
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
            case R.id.lin_loading: {
                // Puts the row back into its loading state and disables it before asking again, so
                // repeated taps cannot start parallel requests for the same page.
                progressWheel.setVisibility(View.VISIBLE);
                textMessage.setText("加载中...");
                linLoading.setEnabled(false);
                getTicketOrderList();
                break;
            }
        }
    }

    //刷新控制器
    private in.srain.cube.views.ptr.PtrHandler ptrInntentHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Clearing the rows and resetting to page 1 makes the result replace the list instead
            // of adding to it. For example, with 25 rows from 3 pages, a successful pull leaves
            // only the first 10.
            mOrderBeans.clear();
            page = 1;
            getTicketOrderList();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Lets a pull start only when the list is at its top, so a pull in the middle of the
            // list scrolls it instead of refreshing.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            // Moves to the next page before fetching. onFailure steps it back, so a failed load of
            // page 3 leaves page at 2 and the next trigger asks for page 3 again.
            page++;
            // 加载下一页
            getTicketOrderList();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //列表刷新数据
        //指定可向下刷新
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(ptrInntentHandler);
        // Both durations are in milliseconds and set how long the header takes to close.
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        AutoLoadListener mAutoLoadListener = new AutoLoadListener(callBack);
        listOrderRecord.setOnScrollListener(mAutoLoadListener);
        // Initial load of page 1.
        getTicketOrderList();
    }

    private void handleData() {
        mOrderRecordAdapter = new OrderRecordAdapter(this, mOrderBeans);
        listOrderRecord.setAdapter(mOrderRecordAdapter);
    }

    /**
     * 获取车票订单记录列表
     */
    private void getTicketOrderList() {
        RequestParams mRequestParams = new RequestParams();
        // The user id is read from preferences on each call and is sent with page and page_size as
        // query parameters.
        int user_id = mPreferenceUtils.getIntParam("user_id");
        String mUrl = "http://service.example/api/Member/TicketHistory?" + "memberID="
                + user_id + "&pageIndex=" + page + "&pageSize=" + page_size;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, mUrl, mRequestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any successful response hides the retry row and ends the refresh animation, even
                // when the page is empty.
                linLoading.setVisibility(View.GONE);
                mPtrFrame.refreshComplete();
                tb = mGson.fromJson(responseInfo.result, TicketBalance.class);
                if (tb.data != null)
                    mOrderBeans.addAll(tb.data);
                // The warning replaces the list only when no rows have built up at all, as with an
                // empty first page. An empty later page leaves the existing rows showing.
                if (mOrderBeans.size() == 0) {
                    mPtrFrame.setVisibility(View.GONE);
                    text_warn.setVisibility(View.VISIBLE);
                }
                // An empty or missing page has nothing to render, so the method returns before any
                // adapter work.
                if (tb.data == null || tb.data.size() == 0)
                    return;
                // The adapter is built once over mOrderBeans. Later pages only append to that
                // list, so calling notifyDataSetChanged is enough.
                if (mOrderRecordAdapter == null) {
                    mOrderRecordAdapter = new OrderRecordAdapter(OrderRecordActivity.this, mOrderBeans);
                    listOrderRecord.setAdapter(mOrderRecordAdapter);
                } else {
                    mOrderRecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                mPtrFrame.refreshComplete();
                progressWheel.setVisibility(View.GONE);
                textMessage.setText("加载失败，点击再次加载");
                linLoading.setEnabled(true);
                // Steps back the page that failed. page never drops below 1.
                if (page > 1)
                    page--;
                // Redraws the list from the current contents of mOrderBeans, which a pull may
                // already have cleared.
                if (mOrderRecordAdapter != null)
                    mOrderRecordAdapter.notifyDataSetChanged();
                ToastUtils.showMyToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * 订单记录加载失败时的处理
     */
    private static class RecordLoadErrorListener implements Response.ErrorListener {
        final OrderRecordActivity activity;

        RecordLoadErrorListener(OrderRecordActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            this.activity.progressWheel.setVisibility(View.GONE);
            this.activity.mPtrFrame.refreshComplete();
            if (TextUtils.isEmpty(volleyError.getMessage())) {
                this.activity.textMessage.setText("没有数据！");
            }
            else {
                this.activity.textMessage.setText("加载失败，点击再次加载");
                this.activity.linLoading.setEnabled(true);
            }
        }
    }

    /**
     * 带 Basic 认证头的 JSON 请求
     */
    private static class BasicAuthJsonRequest extends JsonObjectRequest {
        final OrderRecordActivity activity;
        final String base64EncodedCredentials;

        BasicAuthJsonRequest(OrderRecordActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, String base64EncodedCredentials) {
            super(method, url, jsonRequest, listener, errorListener);
            this.activity = activity;
            this.base64EncodedCredentials = base64EncodedCredentials;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + this.base64EncodedCredentials);
            return headers;
        }
    }
}
