/*
 * Shows a member's ride records in a pull-to-refresh list, one page at a time, with a summary of
 * rule breaches above it. getRecord sends a GET for page page_index of size page_size and parses
 * the reply with the activity's Gson. It passes the data to handleData, which appends that page's
 * records to mRiRecordBeans and builds a new list adapter over them. Scrolling to the end raises
 * page_index and loads the next page; a pull-down clears the list and starts again from page 1.
 * The lin_loading area serves as the empty, error and retry display.
 */
package com.xz.bazhangcar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.ride.RideDetailActivity;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.RideRecordAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.bean.LineBean;
import com.xz.bazhangcar.bean.RiRecordBean;
import com.xz.bazhangcar.bean.RideRecordBean;
import com.xz.bazhangcar.bean.RideRecordResultBean;
import com.xz.bazhangcar.utils.Utils;
import com.xz.bazhangcar.view.AutoLoadListener;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RideRecordFragment extends BaseFragment {
    @InjectView(R.id.list_ride)
    ListView listRide;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    @InjectView(R.id.text_breach)
    TextView textBreach;
    @InjectView(R.id.text_node)
    TextView textNode;
    @InjectView(R.id.lin_recode_node)
    LinearLayout linRecodeNode;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    private RideRecordAdapter mRideRecordAdapter;
    private RideRecordBean mRideRecordBean;
    private List<LineBean> mLineBeans = new ArrayList<>();
    private List<RiRecordBean> mRiRecordBeans = new ArrayList<>();
    private BaseMyAdapter<RiRecordBean> mRecordAdapter;

    /**
     * Pages are numbered from 1. The value is sent as PageIndex and is also used to place the list
     * after each load.
     */
    private int page_index = 1;
    private int page_size = 5;
    private int all_page = 0;

    // Loads the next page of records
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            // The url argument is ignored, since paging state lives only in page_index. It is
            // raised before the request, so getRecord asks for the following page and handleData
            // appends it to the rows already shown.
            page_index++;
            getRecord();
        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ride_record;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onClickCheck()) {
            int id = v.getId();
            switch (id) {
                // A tap on the loading area retries getRecord with the current page_index, for
                // example after the no-user or service-error message.
                case R.id.lin_loading:
                    getRecord();
                    break;
            }
        }

    }

    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        linLoading.setOnClickListener(this);
        // The scroll listener drives paging through callBack. The first page is requested before
        // the pull-to-refresh handler is attached.
        listRide.setOnScrollListener(new AutoLoadListener(callBack));
        getRecord();

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the list and resetting to page 1 makes a refresh replace the records
                // rather than extend them. refreshComplete in the request callbacks ends the
                // header animation.
                mRiRecordBeans.clear();
                page_index = 1;
                getRecord();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top, as decided by
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
    }


    private void handleData() {
        // A zero breach count hides the whole breach block. Otherwise the count and a numbered
        // rule list are shown; rules A and B give "1.A" and "2.B" on separate lines.
        if (mRideRecordBean.getBreachCount() == 0) {
            linRecodeNode.setVisibility(View.GONE);
        } else {
            textBreach.setText("" + mRideRecordBean.getBreachCount());
            StringBuffer strb = new StringBuffer();
            List<String> nodes = mRideRecordBean.getBreachRuleList();
            for (int i = 0; i < nodes.size(); i++) {
                strb.append((i + 1) + "." + nodes.get(i) + "\n");
            }
            textNode.setText(strb);
        }

        // Each page's records are appended, so the list holds every page loaded since the last
        // refresh. If it is still empty, the loading area shows the no-records text with the
        // progress wheel hidden.
        mRiRecordBeans.addAll(mRideRecordBean.getBuyTravelRecordsList());
        if (mRiRecordBeans == null
                || mRiRecordBeans.size() == 0) {
            linLoading.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.GONE);
            textMessage.setText("没有记录！");
        } else {
            // A new adapter over the shared list is built on every load, which resets the scroll
            // position; that is why setSelection follows.
            mRecordAdapter = new BaseMyAdapter<RiRecordBean>(getActivity(),
                    mRiRecordBeans,
                    R.layout.list_item_ride_record) {
                @Override
                public void convert(ViewHolder helper, final RiRecordBean item, int position, int index) {
                    // Converts the record time from "yyyy-MM-dd HH:mm:ss" to the dotted form.
                    helper.setText(R.id.text_time, Utils.getSDFDate
                            ("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", item.getTime()));
                    helper.setText(R.id.text_state, item.getStatus());
                    helper.setText(R.id.text_line_star, item.getStartPoint());
                    helper.setText(R.id.text_line_end, item.getEndPoint());

                    RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rela_ride_record);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped record's id goes to the detail screen under the key
                            // ride_record_id.
                            starActivity(RideDetailActivity.class, "ride_record_id", item.getRecordID());
                        }
                    });

                }
            };
            listRide.setAdapter(mRecordAdapter);
            listRide.setSelected(true);
            // Places the list two rows before the first row of the new page. With page_index 3 and
            // page_size 5, the new rows start at index 10 and the selection is 8.
            listRide.setSelection((page_index - 1) * page_size - 2);
        }
    }

    private void getRecord() {
        // No request is made without the user's info. The failure text asks for a tap on the
        // loading area, which calls this method again.
        if (mMainActivity.mUserInfoEntity == null) {
            progressWheel.setVisibility(View.GONE);
            textMessage.setText("加载失败！点击重新加载");
        } else {
            RequestParams params = new RequestParams();
            // Paging values travel in the query string, and the RequestParams object stays empty.
            String url = "http://service.example/api/Travel/BuyTravelRecords?MemberID="
                    + mMainActivity.mUserInfoEntity.getUserID() + "&PageIndex=" +
                    page_index + "&PageSize=" + page_size;
            mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The view injector's reset sets mPtrFrame to null; a response that
                            // arrives after that is dropped.
                            if (mPtrFrame == null)
                                return;
                            mPtrFrame.refreshComplete();
                            String result = responseInfo.result;
                            RideRecordResultBean rideRecordResultBean = mMainActivity.mGson.fromJson
                                    (result, RideRecordResultBean.class);
                            // On success the loading area is hidden before handleData, which may
                            // show it again as the empty message. Null data skips handleData and
                            // leaves the area hidden. On a reported failure, the server's message
                            // replaces the loading text.
                            if (rideRecordResultBean.isSuccess()) {
                                linLoading.setVisibility(View.GONE);
                                mRideRecordBean = rideRecordResultBean.getData();
                                if (mRideRecordBean != null) {
                                    handleData();
                                }
                            } else {
                                progressWheel.setVisibility(View.GONE);
                                textMessage.setText(rideRecordResultBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // The refresh animation is ended on network failure as well; a
                            // failure after the views are reset is dropped.
                            if (mPtrFrame == null)
                                return;
                            mPtrFrame.refreshComplete();
                            // page_index is not rolled back, so a tap on the loading area requests
                            // the same page again.
                            progressWheel.setVisibility(View.GONE);
                            textMessage.setText(getString(R.string.service_error));
                        }
                    });
        }
    }
}
