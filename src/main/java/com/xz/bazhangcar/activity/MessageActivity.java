/*
 * Lists the user's messages page by page and opens a detail screen for a tapped one. getMessage
 * requests page page_index of page_size items, keeps the first page or appends later ones to
 * mMessageBeans, recomputes all_page from the total count and hands off to handleData. handleData
 * rebuilds the adapter and jumps to the newest page. The AutoLoadListener callback raises
 * page_index and calls getMessage again while page_index differs from all_page.
 */
package com.xz.bazhangcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.bean.MessageBean;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.AutoLoadListener;

import java.util.List;

public class MessageActivity extends BaseActivity {

    @InjectView(R.id.list_message)
    ListView listMessage;
    private List<MessageBean.DataEntity> mMessageBeans;
    private BaseMyAdapter<MessageBean.DataEntity> mMessageAdapter;
    /**
     * The 1-based page that getMessage requests next; page_size rows are requested per page.
     */
    private int page_index = 1;
    private int page_size = 10;
    /**
     * Total page count from the last successful response; 0 until a page has loaded.
     */
    private int all_page =0;

    @Override
    protected void initView() {
        textTitle.setText("消息通知");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message;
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
        // The scroll listener is attached before the first request so that later pages can be
        // fetched through callBack.
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        listMessage.setOnScrollListener(autoLoadListener);
        getMessage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void getMessage() {
        int userID = mPreferenceUtils.getIntParam("user_id");
        final RequestParams params = new RequestParams();
        String url = "http://api.shuttle.example/api/Message/GetMemberMessage?MemberID=" + userID + "&PageIndex=" + page_index + "&PageSize=" + page_size;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        MessageBean messageBean = mGson.fromJson(result, MessageBean.class);
                        if (messageBean.getSuccess()) {
                            List<MessageBean.DataEntity> data = messageBean.getData();
                            if(data == null ||data.size() == 0 ){
                                return;
                            }
                            // 后续页追加到已加载的消息后面
                            if (page_index > 1 && mMessageBeans != null) {
                                mMessageBeans.addAll(data);
                            } else {
                                // The first page, or a page that arrives before any list exists,
                                // becomes the list itself.
                                mMessageBeans = data;
                            }
                            // Ceiling division of the total count by page_size: 25 messages give
                            // 25/10 = 2 with remainder 5, so 3 pages; exactly 20 give 2 pages.
                            all_page = messageBean.getTotalcount()% page_size == 0 ? messageBean.getTotalcount()/ page_size : messageBean.getTotalcount()/ page_size +1;
                            handleData();
                        } else {
                            ToastUtils.showMyToast(getActivity(), messageBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showMyToast(getActivity(), e.getMessage());
                    }
                });
    }

    private void handleData() {
        // A new adapter is built over the whole accumulated list on every load.
        mMessageAdapter = new BaseMyAdapter<MessageBean.DataEntity>(getActivity(), mMessageBeans, R.layout.list_item_message) {

            @Override
            public void convert(ViewHolder helper, MessageBean.DataEntity item, int position, int index) {
                helper.setText(R.id.content_tv, item.getContent());
                helper.setText(R.id.time_tv, item.getCreateTime());

            }
        };
        listMessage.setAdapter(mMessageAdapter);
        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into mMessageBeans, and the message id travels in the
                // message_id extra that MessageDetailActivity reads.
                starActivity(MessageDetailActivity.class, "message_id", mMessageBeans.get(position).getId());
            }
        });
        // Jumps to the first row of the newest page: after page 3 loads, row (3-1)*10 = 20 is
        // selected; page 1 selects row 0.
        listMessage.setSelection((page_index -1 )*page_size);
    }
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            // The url argument is ignored; once page_index reaches all_page no further request is
            // made, so with 3 pages, page 3 is the last one loaded.
            if(page_index != all_page) {
                page_index++;
                getMessage();
            }
        }
    };
}
