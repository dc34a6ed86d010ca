/*
 * Shows the ride notice for the current community_id: weekday peak-hour times and up to two bought
 * routes. onActivityCreated starts one GET request. On success the parsed data goes into
 * mRideNoteBean and handleData writes it into the views. On failure, or when the server reports an
 * error, a toast shows the message. No list or paging is involved: the request asks for page 1
 * with size 2, matching the two route slots the layout has.
 */
package com.xz.bazhangcar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.RideNoteBean;
import com.xz.bazhangcar.bean.RideNoteResultBean;
import com.xz.bazhangcar.utils.ToastUtils;

public class RideNoteFragment extends BaseFragment {
    @InjectView(R.id.text_time)
    TextView textTime;
    @InjectView(R.id.text_line_1)
    TextView textLine1;
    @InjectView(R.id.text_line_2)
    TextView textLine2;
    @InjectView(R.id.text_round_1)
    TextView textRound1;
    @InjectView(R.id.text_round_2)
    TextView textRound2;
    @InjectView(R.id.lin_line_1)
    LinearLayout linLine1;
    @InjectView(R.id.lin_line_2)
    LinearLayout linLine2;
    /**
     * Data from the last successful response, read only by handleData.
     */
    private RideNoteBean mRideNoteBean;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ride_note;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the notice once per created view. Nothing else in this class fetches it again.
        getNote();
    }

    /**
     * Builds a two-line text from the early and late peak start and end times. It then fills the
     * route slots in order: with one route only the first slot is made visible, and with two or
     * more both are, and any routes past the second are not shown.
     */
    private void handleData() {
        String time = "仅工作日，早高峰" + mRideNoteBean.getEarlyPeak().getStartTime() + "~" + mRideNoteBean.getEarlyPeak().getEndTime() +
                "\n晚高峰" + mRideNoteBean.getLatePeak().getStartTime() + "~" + mRideNoteBean.getLatePeak().getEndTime();
        textTime.setText(time);
        // A slot stays as the layout defines it when there is no route for it, since this code
        // only ever sets slots to visible.
        if (mRideNoteBean.getBuyRouteList().size() > 0) {
            linLine1.setVisibility(View.VISIBLE);
            textRound1.setText(mRideNoteBean.getBuyRouteList().get(0).getRouteName());
            textLine1.setText(mRideNoteBean.getBuyRouteList().get(0).getStartPoint() + "——" + mRideNoteBean.getBuyRouteList().get(0).getEndPoint());
        }
        if (mRideNoteBean.getBuyRouteList().size() > 1) {
            linLine2.setVisibility(View.VISIBLE);
            textRound2.setText(mRideNoteBean.getBuyRouteList().get(1).getRouteName());
            textLine2.setText(mRideNoteBean.getBuyRouteList().get(1).getStartPoint() + "——" + mRideNoteBean.getBuyRouteList().get(1).getEndPoint());
        }
    }

    private void getNote() {
        RequestParams params = new RequestParams();
        // PageSize=2 matches the two route slots filled in handleData.
        String url = "http://service.example/api/Travel/GetBusyAnnounce/?CommunityID=" + community_id + "&" + "PageIndex=1&PageSize=2";
        mMainActivity.mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The views are reset when the fragment's view goes; a late response is dropped.
                if (textTime == null) {
                    return;
                }
                String result = responseInfo.result;
                RideNoteResultBean mResultBean = mGson.fromJson(result, RideNoteResultBean.class);
                if (mResultBean.isSuccess()) {
                    mRideNoteBean = mResultBean.getData();
                    handleData();
                } else {
                    // The server's own message is shown when it reports the request as
                    // unsuccessful.
                    ToastUtils.showMyToast(getActivity(), mResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // getString and getActivity need the fragment to be attached, so the failure toast
                // is skipped once it has been removed.
                if (isAdded()) {
                    ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
                }
            }

        });
    }
}
