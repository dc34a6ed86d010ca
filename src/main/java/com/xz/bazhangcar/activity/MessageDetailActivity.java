/*
 * Shows one message in full: onCreate reads the id from the message_id extra that MessageActivity
 * sets, getMessageDetail fetches that message, and on success handleData copies its title, time
 * and content into the views. An unsuccessful result or a network failure shows a toast and leaves
 * the views as laid out.
 */
package com.xz.bazhangcar.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.MessageDetailsBean;
import com.xz.bazhangcar.utils.ToastUtils;

public class MessageDetailActivity extends BaseActivity {

    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.time_tv)
    TextView timeTv;
    @InjectView(R.id.content_tv)
    TextView contentTv;
    private int messageId;
    private MessageDetailsBean messageDetailsBean;

    @Override
    protected void initView() {
        textTitle.setText("消息详情");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_detail;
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
        // A missing extra yields 0, and that id is still requested.
        messageId = getIntent().getIntExtra("message_id", 0);
        getMessageDetail();
    }

    private void getMessageDetail() {
        final RequestParams params = new RequestParams();
        // The id goes into the query string of a GET request with empty params.
        String url = "http://api.shuttle.example/api/Message/GetMemberMessageInfo?Id=" + messageId;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // Kept in a field because handleData reads it after this callback has
                        // parsed it.
                        messageDetailsBean = mGson.fromJson(result, MessageDetailsBean.class);
                        if (messageDetailsBean.getSuccess()) {
                            handleData();
                        } else {
                            ToastUtils.showMyToast(getActivity(), messageDetailsBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network errors show the exception's message in a toast.
                        ToastUtils.showMyToast(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Called only after a successful response; it reads the data object once for each of the three
     * views.
     */
    private void handleData() {
        timeTv.setText(messageDetailsBean.getData().getCreateTime());
        titleTv.setText(messageDetailsBean.getData().getTitle());
        contentTv.setText(messageDetailsBean.getData().getContent());
    }
}
