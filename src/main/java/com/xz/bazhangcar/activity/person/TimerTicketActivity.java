/*
 * Shows the list of duration tickets fetched from the server. onCreate starts getTicket, which
 * sends a GET request. On success the JSON body is parsed into DurationTicketBean, its data
 * replaces mTicketBeans, and handleDate attaches a new TimerTicketAdapter over that list to
 * listTimer. The loading panel is hidden on any successful response, while a failed request only
 * changes the message text. Layout and title reach BaseActivity through the getLayoutView and
 * initView hooks.
 */
package com.xz.bazhangcar.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.adapter.TimerTicketAdapter;
import com.xz.bazhangcar.bean.DurationTicketBean;
import com.xz.bazhangcar.bean.TicketBean;
import com.xz.bazhangcar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 计时车次
 */
public class TimerTicketActivity extends BaseActivity {

    @InjectView(R.id.list_timer)
    ListView listTimer;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;

    /**
     * Rebuilt on every successful load rather than updated, so it always wraps the list reference
     * current at that moment.
     */
    private TimerTicketAdapter mTimerTicketAdapter;

    // 车次
    private List<TicketBean> mTicketBeans = new ArrayList<>();

    @Override
    protected void initView() {
        textTitle.setText("购买时长车票");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_timer_ticket;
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
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTicket();
    }

    /**
     * Must run after mTicketBeans is replaced, because the adapter is constructed from the list
     * the field holds at this moment.
     */
    private void handleDate() {
        mTimerTicketAdapter = new TimerTicketAdapter(TimerTicketActivity.this, mTicketBeans);
        listTimer.setAdapter(mTimerTicketAdapter);
    }

    /**
     * 获取车票
     */
    private void getTicket() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        String url = "http://service.example/api/Tickets/FindDurationTicket";
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Hidden before the body is checked, so an empty response leaves the list without
                // an adapter.
                linLoading.setVisibility(View.GONE);
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    DurationTicketBean durationTicketBean = mGson.fromJson(result, DurationTicketBean.class);
                    if (durationTicketBean != null) {
                        mTicketBeans = durationTicketBean.getData();
                        handleDate();
                    } else {
                        ToastUtils.showMyToast(getActivity(), "GSON格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The loading panel keeps its visibility here; only the text changes.
                textMessage.setText("点击屏幕重新加载");
            }
        });
    }
}
