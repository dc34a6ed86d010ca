/*
 * Shows one ride record fetched from the service and lets the rider act on it according to its
 * status. onCreate reads the record id from the intent and calls getRideDetail. On success,
 * getRideDetail stores the RideDetailBean, and handleData fills the text views and picks which of
 * the assess, cancel, driver-location and scan buttons are visible. A refresh tap and a successful
 * cancel both run getRideDetail again, so the loading dialog they open stays up until that fetch
 * ends. The linLoading panel covers the first load and reports its errors; once it is hidden,
 * later errors go only to the dialog.
 */
package com.xz.bazhangcar.activity.ride;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.AssessActivity;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.RideDetailBean;
import com.xz.bazhangcar.bean.RideDetailResultBean;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;
import com.xz.bazhangcar.view.ProgressWheel;

public class RideDetailActivity extends BaseActivity {

    @InjectView(R.id.btn_assess)
    Button btnAssess;
    @InjectView(R.id.text_ride_name)
    TextView textRideName;
    @InjectView(R.id.text_driver_name)
    TextView textDriverName;
    @InjectView(R.id.text_sex)
    TextView textSex;
    @InjectView(R.id.text_age)
    TextView textAge;
    @InjectView(R.id.text_driver_age)
    TextView textDriverAge;
    @InjectView(R.id.text_line_star)
    TextView textLineStar;
    @InjectView(R.id.text_line_end)
    TextView textLineEnd;
    @InjectView(R.id.text_time)
    TextView textTime;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.text_state)
    TextView textState;
    @InjectView(R.id.text_sequence)
    TextView textSequence;
    @InjectView(R.id.text_arri_time)
    TextView textArriTime;
    @InjectView(R.id.img_refresh)
    ImageView imgRefresh;
    @InjectView(R.id.btn_scan)
    Button btnScan;
    @InjectView(R.id.btn_cancel)
    Button btnCancel;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    /**
     * Record id from the intent extra "ride_record_id"; it is 0 when the extra is absent, and that
     * 0 is still sent in the request URLs.
     */
    private int ride_record_id;
    /**
     * Record from the last successful detail fetch, null until the first one; handleData reads it,
     * so handleData may run only after this is set.
     */
    private RideDetailBean mRideDetailBean;
    @InjectView(R.id.btn_driver_local)
    Button btnDriverLocal;

    /**
     * Routes clicks on the five clickable views to this activity's onClick; textTitle is inherited
     * from the base activity.
     */
    @Override
    protected void initView() {
        textTitle.setText("记录详情");
        btnAssess.setOnClickListener(this);
        btnDriverLocal.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ride_ditail;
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
        // Clicks the base check rejects are ignored. The scan and driver-location buttons have no
        // case here, so in this method only assess, refresh and cancel act.
        if (onClickCheck()) {
            switch (v.getId()) {
                case R.id.btn_assess:
                    starActivity(AssessActivity.class);
                    break;
                case R.id.img_refresh:
                    // getRideDetail closes this dialog, or shows its failure in it.
                    getRideDetail();
                    ToastUtils.showMyLoadingDialog(getActivity(), "刷新中...");
                    break;
                // cancelRide opens its own dialog and, on success, reloads the record so the new
                // status drives the buttons.
                case R.id.btn_cancel:
                    cancelRide();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before getRideDetail, which builds its URL from it.
        ride_record_id = getIntent().getIntExtra("ride_record_id", 0);
        // This first fetch opens no dialog of its own; its outcome is reported through linLoading
        // while that panel is shown.
        getRideDetail();
    }

    /**
     * Precondition: mRideDetailBean is set. The status string selects one of six button sets; for
     * example "已接乘" shows cancel, driver location and scan but hides assess. A status matching
     * none of the six leaves the buttons as they were, and the text fields are filled either way.
     */
    private void handleData() {
        if (mRideDetailBean.getStatus().equals("已排队")) {
            btnAssess.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnDriverLocal.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
        } else if (mRideDetailBean.getStatus().equals("已接乘")) {
            btnAssess.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnDriverLocal.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.VISIBLE);
        } else if (mRideDetailBean.getStatus().equals("已上车")) {
            btnAssess.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnDriverLocal.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
        } else if (mRideDetailBean.getStatus().equals("已出发")) {
            btnAssess.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnDriverLocal.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
        } else if (mRideDetailBean.getStatus().equals("已送达")) {
            btnAssess.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnDriverLocal.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
        } else if (mRideDetailBean.getStatus().equals("已取消")) {
            btnAssess.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnDriverLocal.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
        }
        textRideName.setText(mRideDetailBean.getVehicleName());
        textDriverName.setText(mRideDetailBean.getDriverName());
        // Appending an empty string turns the number into a String, so setText takes the text
        // overload and not the one for a resource id.
        textAge.setText(mRideDetailBean.getAge() + "");
        textSex.setText(mRideDetailBean.getSex());
        // Driving years get the suffix 年, so a value of 5 shows as "5年".
        textDriverAge.setText(mRideDetailBean.getDriverAge() + "年");
        textLineStar.setText(mRideDetailBean.getStartPoint());
        textLineEnd.setText(mRideDetailBean.getEndPoint());
        // Reformats the server time from the dashed pattern to the dotted one; only the date
        // separators change, and the time part keeps its form.
        textTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mRideDetailBean.getTime()));
        textAddress.setText(mRideDetailBean.getAboardPoint());
        textState.setText(mRideDetailBean.getStatus());
        textSequence.setText(mRideDetailBean.getSequence() + "");
        textArriTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mRideDetailBean.getTime()));
    }

    private void getRideDetail() {
        // The params stay empty; the record id travels in the query string instead.
        RequestParams params = new RequestParams();
        String url = "http://service.ridehub.example/api/Travel/BuyTravelRecordsDetail?RecordID=" + ride_record_id;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The whole body is parsed into the result wrapper; the success flag and message
                // come from it, and the record comes from getData.
                RideDetailResultBean rideDetailResultBean = mGson.fromJson(result, RideDetailResultBean.class);
                if (rideDetailResultBean.isSuccess()) {
                    // After the first success the panel is gone, so this check is false on every
                    // later reload and the hide runs once.
                    if (linLoading.isShown()) {
                        linLoading.setVisibility(View.GONE);
                    }
                    // Closes the dialog that a refresh or cancel left open before the new data is
                    // rendered.
                    ToastUtils.closeLoadingDialog();
                    mRideDetailBean = rideDetailResultBean.getData();
                    handleData();
                } else {
                    // The panel stays up, but its spinner gives way to the server's message, so a
                    // failed first load leaves only that text on screen.
                    if (linLoading.isShown()) {
                        progressWheel.setVisibility(View.GONE);
                        textMessage.setText(rideDetailResultBean.getMessage());
                    }
                    // The same message goes to the dialog close, so a refresh or cancel shows it
                    // too.
                    ToastUtils.closeLoadingDialog(rideDetailResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The panel reports this failure while it is still up; the dialog of a refresh or
                // a cancel shows it as well.
                if (linLoading.isShown()) {
                    progressWheel.setVisibility(View.GONE);
                    textMessage.setText(getString(R.string.service_error));
                }
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    /**
     * Shows a dialog, then asks the service to cancel the record. On success the dialog stays open
     * and getRideDetail closes it after the reload; a rejected result or a network error closes it
     * with the message.
     */
    private void cancelRide() {
        RequestParams params = new RequestParams();
        // As in getRideDetail, the id is sent in the query string of a GET request.
        String url = "http://service.ridehub.example/api/Travel/BusyCancelQueuing?RecordID=" + ride_record_id;
        ToastUtils.showMyLoadingDialog(getActivity(), "取消中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                // Only the success flag is used here; nothing is rendered from this response, and
                // the new state comes from the reload.
                if (resultBean.isSuccess()) {
                    getRideDetail();
                } else {
                    ToastUtils.closeLoadingDialog(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure closes the cancel dialog with the generic service error; the
                // record is not reloaded, so the screen keeps its old status.
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }
}
