/*
 * Shows the rides a community can take in a pull-to-refresh list. getRides fetches a page over
 * HTTP; on a non-empty success it replaces mRideRouteBeans, picks the first ride as currentRide
 * and builds the list adapter in handleData. A row tap moves currentRide and the highlight, and
 * the line button opens the map for currentRide's route. Views come from ButterKnife injection,
 * and both callbacks return early once mPtrFrame has been reset to null.
 */
package com.xz.bazhangcar.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.xz.bazhangcar.activity.alarm.AlarmRecordActivity;
import com.xz.bazhangcar.activity.login.CheckCommunityActivity;
import com.xz.bazhangcar.activity.ride.MapActivity;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.LineAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.bean.LineBean;
import com.xz.bazhangcar.bean.RideResultBean;
import com.xz.bazhangcar.bean.RideRouteBean;
import com.xz.bazhangcar.view.AutoLoadListener;
import com.xz.bazhangcar.view.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 排队
 */

public class LineUpFragment extends BaseFragment {

    @InjectView(R.id.text_local)
    TextView textLocal;
    @InjectView(R.id.img_refresh)
    ImageView imgRefresh;
    @InjectView(R.id.list_line)
    ListView listLine;
    @InjectView(R.id.btn_alarm)
    Button btnAlarm;
    @InjectView(R.id.btn_line)
    Button btnLine;
    @InjectView(R.id.btn_alarm_record)
    Button btnAlarmRecord;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    private String local = "";
    private LineAdapter mLineAdapter;
    private List<LineBean> mLineBeans = new ArrayList<>();
    private List<RideRouteBean> mRideRouteBeans = new ArrayList<>();
    private BaseMyAdapter<RideRouteBean> mRideAdapter;
    private RideRouteBean currentRide;
    /**
     * Starts at 1 and goes back to 1 on pull-down refresh; callBack raises it by one before
     * fetching.
     */
    private int page_index = 1;
    /**
     * Sent as PageSize, so each request asks the server for at most 5 rides.
     */
    private int page_size = 5;
    private int all_page = 0;

    /**
     * sdf1 parses ExpectedArrivalTime in the yyMMdd HH:mm:ss form; sdf2 formats it for display as
     * MM/dd HH:mm, dropping the year and seconds.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat(
            "yyMMdd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd HH:mm");

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_line_up;
    }

    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When the activity's clickCheck returns false, every button tap here is ignored.
        if (onClickCheck()) {
            switch (v.getId()) {
                // Reads currentRide, which is set by the first non-empty load or by a row tap;
                // until then the tap does nothing.
                case R.id.btn_line:
                    //地图界面
                    if (currentRide != null) {
                        starActivity(MapActivity.class, "route_id", currentRide.getRouteID());
                    }
                    break;
                // btn_alarm and btn_alarm_record both open AlarmRecordActivity.
                case R.id.btn_alarm:
                    starActivity(AlarmRecordActivity.class);
                    break;
                case R.id.btn_alarm_record:
                    starActivity(AlarmRecordActivity.class);
                    break;

            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //显示当前小区
        if (TextUtils.isEmpty(mMainActivity.localCommunity)) {
            //要是没有小区列表 选择界面。
            starActivity(CheckCommunityActivity.class);
        } else {
            textLocal.setText(mMainActivity.localCommunity);
        }
        btnAlarm.setOnClickListener(this);
        btnAlarmRecord.setOnClickListener(this);
        btnLine.setOnClickListener(this);

        // First load, using page_index 1 and the current community_id.
        getRides();

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the list the current adapter was built on, then refetches page 1. A
                // successful reply then replaces the field and a new adapter is built.
                mRideRouteBeans.clear();
                page_index = 1;
                    getRides();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the content view cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                        header);
            }
        });
        // Sets how long the refresh frame and its header take to close after refreshComplete.
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);

    }

    /**
     * Builds a new adapter over whatever list mRideRouteBeans points to at the moment, so the
     * adapter and the row-tap handler read the same list object. Only a non-empty successful load
     * calls it.
     */
    private void handleData() {

        mRideAdapter = new BaseMyAdapter<RideRouteBean>(getActivity(), mRideRouteBeans, R.layout.list_item_line) {
            @Override
            public void convert(ViewHolder helper, RideRouteBean item, int position, int index) {
                helper.setText(R.id.text_line_star, item.getStartPoint());
                helper.setText(R.id.text_line_end, item.getEndPoint());
                try {
                    // Parses with sdf1 and reformats with sdf2. If the text does not match sdf1,
                    // the ParseException is caught and the time view is left unset for that row.
                    helper.setText(R.id.text_time, sdf2.format(sdf1.parse(item.getExpectedArrivalTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // position equal to index marks the selected row, which gets bg_f2; every other
                // row is set back to white, so each row's background matches the current
                // selection.
                if (position == index) {
                    helper.setLinBackgroundColor(R.id.lin_line, getResources().getColor(R.color.bg_f2));
                } else {
                    helper.setLinBackgroundColor(R.id.lin_line, Color.WHITE);
                }
            }
        };

        listLine.setAdapter(mRideAdapter);

        listLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped ride for btn_line and moves the highlight to that row through
                // setSelect.
                currentRide = mRideRouteBeans.get(position);
                mRideAdapter.setSelect(position);
            }
        });
    }

    /**
     * 获取可乘坐的线路列表
     */
    private void getRides() {
        RequestParams params = new RequestParams();
        // The query string is built from community_id, page_index and page_size; params stays
        // empty for this GET.
        String url = "http://service.example/api/Travel/GetBuyRide?" + "CommunityID=" + community_id + "&PageIndex=" + page_index + "&PageSize=" + page_size;

        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The view may be gone if the response arrives after the fragment's views
                        // are reset; the response is then dropped.
                        if (mPtrFrame == null) {
                            return;
                        }
                        // Closes the pull-to-refresh header for both the first load and later
                        // refreshes.
                        mPtrFrame.refreshComplete();
                        String result = responseInfo.result;
                        RideResultBean rideResultBean = mGson.fromJson(result, RideResultBean.class);
                        if (rideResultBean.isSuccess()) {
                            // The server's list replaces the field rather than being appended, so
                            // each load shows only the page just fetched.
                            mRideRouteBeans = rideResultBean.getData().getBuyRouteList();
                            if (mRideRouteBeans != null && !mRideRouteBeans.isEmpty()) {
                                currentRide = mRideRouteBeans.get(0);
                                handleData();
                                // The loading panel is hidden only when data arrived. In the empty
                                // and error branches it stays visible, with the spinner hidden and
                                // a message shown instead.
                                linLoading.setVisibility(View.GONE);
                            } else {
                                progressWheel.setVisibility(View.GONE);
                                textMessage.setText("暂时没有可乘坐的线路！");
                            }

                        } else {
                            progressWheel.setVisibility(View.GONE);
                            textMessage.setText(rideResultBean.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // As in onSuccess, a failure after the views are reset is dropped.
                        if (mPtrFrame == null) {
                            return;
                        }
                        mPtrFrame.refreshComplete();
                        progressWheel.setVisibility(View.GONE);
                        // A transport failure shows the generic service_error string rather than a
                        // server message.
                        textMessage.setText(getString(R.string.service_error));

                    }
                });
    }

    /**
     * Fetches the next page by raising page_index first, keeping the same community and page size.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute(String url) {
            page_index++;
            getRides();
        }
    };

}
