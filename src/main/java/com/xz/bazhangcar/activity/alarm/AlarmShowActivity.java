/*
 * Shows the screen that opens when a stored alarm fires, loading data for it from the server and
 * letting the user act on it. init reads the alarm id from the intent, loads the Alarm, shows its
 * notification and binds AlarmService, which the handler unbinds and stops two seconds later.
 * handleAlarm puts the screen into a loading state and, by alarm type, calls either reservation
 * (which fills the reservation panel via handleXian) or createRide (which fills the ride panel via
 * handleMang); the confirm button is only enabled after one of these succeeds. Confirm then either
 * submits a reservation or opens the map for the alarm's route, cancel just closes, and both paths
 * reschedule or disable the alarm through alarmFinish.
 */
package com.xz.bazhangcar.activity.alarm;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request;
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
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;
import com.xz.bazhangcar.activity.ride.MapActivity;
import com.xz.bazhangcar.alarm.Alarm;
import com.xz.bazhangcar.alarm.AlarmClockManager;
import com.xz.bazhangcar.alarm.AlarmHandle;
import com.xz.bazhangcar.alarm.AlarmNotificationManager;
import com.xz.bazhangcar.alarm.AlarmService;
import com.xz.bazhangcar.bean.CreateReservationBean;
import com.xz.bazhangcar.bean.LineUpResultBean;
import com.xz.bazhangcar.bean.ReservationAlarmBean;
import com.xz.bazhangcar.bean.ReservationAlarmResultBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;
import com.xz.bazhangcar.view.ProgressWheel;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmShowActivity extends BaseActivity {

    @InjectView(R.id.text_dialog_title)
    TextView textDialogTitle;
    @InjectView(R.id.text_content)
    TextView textContent;
    @InjectView(R.id.btn_dialog_confirm)
    Button btnDialogConfirm;
    @InjectView(R.id.btn_dialog_cancel)
    Button btnDialogCancel;
    @InjectView(R.id.text_car_name)
    TextView textCarName;
    @InjectView(R.id.text_car_code)
    TextView textCarCode;
    @InjectView(R.id.text_driver_name)
    TextView textDriverName;
    @InjectView(R.id.text_sex)
    TextView textSex;
    @InjectView(R.id.text_age)
    TextView textAge;
    @InjectView(R.id.text_driver_age)
    TextView textDriverAge;
    @InjectView(R.id.text_people_number)
    TextView textPeopleNumber;
    @InjectView(R.id.text_time)
    TextView textTime;
    @InjectView(R.id.lin_reservation)
    LinearLayout linReservation;
    @InjectView(R.id.lin_contact)
    LinearLayout linContact;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
    @InjectView(R.id.edit_address)
    EditText editAddress;
    @InjectView(R.id.edit_phone)
    EditText editPhone;
    @InjectView(R.id.edit_remark)
    EditText editRemark;
    @InjectView(R.id.text_ride)
    TextView textRide;
    @InjectView(R.id.lin_ride)
    LinearLayout linRide;

    /**
     * Loaded in init from the intent's "_id"; it stays null when that extra is missing or 0.
     */
    private Alarm alarm;
    /**
     * Set only when the reservation request succeeds; handleXian and createReservation both read
     * it, so they depend on that success.
     */
    private ReservationAlarmBean mReservationAlarmBean;
    /**
     * Set from every ride response, successful or not; handleMang reads its data only after
     * isSuccess is true.
     */
    private LineUpResultBean mLineUpResultBean;
    /**
     * Non-null only between onServiceConnected and whichever release runs first: the delayed
     * handler message, onDestroy or a disconnect.
     */
    private AlarmService alarmService;

    @Override
    protected void initView() {
        // relaTop is a base-class view hidden here; this screen draws its own dialog title
        // instead.
        relaTop.setVisibility(View.GONE);
        btnDialogCancel.setOnClickListener(this);
        btnDialogConfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_alarm_show;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * Delegates to the base clickCheck; onClick returns early when it yields false.
     */
    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!onClickCheck()) return;
        switch (v.getId()) {
            case R.id.btn_dialog_confirm:
                // For a reservation alarm the activity stays open, because createReservation only
                // calls finish after the server confirms, and it returns early without a request
                // when checkData finds an error; alarmFinish runs either way.
                if (alarm.type == Alarm.ALARM_TYPE_RESERVATION) {
                    createReservation();
                    alarmFinish(alarm);
                } else {
                    // alarm.vibrate is passed as the "route_id" extra; createRide sends the same
                    // value as RouteID, so both treat this field as the route.
                    starActivity(MapActivity.class, "route_id", alarm.vibrate);
                    alarmFinish(alarm);
                    finish();
                }
                break;
            case R.id.btn_dialog_cancel:
                alarmFinish(alarm);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // 0 is the default when the "_id" extra is absent, and in that case nothing is loaded, no
        // notification is shown and no service is bound.
        int id = getIntent().getIntExtra("_id", 0);
        if (id == 0) return;
        alarm = AlarmHandle.getAlarm(getActivity(), id);
        handleAlarm();
        AlarmNotificationManager.showNotification(getActivity(), alarm);
        Intent serviceIntent = new Intent(this, AlarmService.class);
        serviceIntent.putExtra("alarm", alarm);
        // BIND_AUTO_CREATE creates AlarmService if needed; the alarm travels in the intent so the
        // service receives it from there.
        bindService(serviceIntent, SConn, Context.BIND_AUTO_CREATE);
        // Posts message 0 for two seconds later; mHandler then unbinds and stops the service if it
        // has connected by then.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    private void handleAlarm() {
        // Confirm stays disabled until handleXian or handleMang re-enables it, so a failed request
        // leaves only cancel usable.
        btnDialogConfirm.setEnabled(false);
        linLoading.setVisibility(View.VISIBLE);
        linReservation.setVisibility(View.GONE);
        linRide.setVisibility(View.GONE);
        if (alarm.type == Alarm.ALARM_TYPE_RESERVATION) {
            reservation();
        } else {
            createRide();
        }
    }

    /**
     * Runs only after a successful reservation response has set mReservationAlarmBean, and copies
     * its fields into the reservation panel; numbers are turned into text by appending "" so
     * setText takes the String overload rather than a resource id.
     */
    private void handleXian() {
        linReservation.setVisibility(View.VISIBLE);
        textCarCode.setText(mReservationAlarmBean.getVehicleNumber());
        textDriverName.setText(mReservationAlarmBean.getDriverName());
        textPeopleNumber.setText(mReservationAlarmBean.getReservationNumber() + "");
        textTime.setText(mReservationAlarmBean.getExpectedArrivalTime());
        textDriverAge.setText(mReservationAlarmBean.getDrivingAge() + "年");
        textAge.setText(mReservationAlarmBean.getAge() + "");
        textSex.setText(mReservationAlarmBean.getSex());
        textCarName.setText(mReservationAlarmBean.getVehicleName());
        btnDialogConfirm.setEnabled(true);
        // The button text is replaced here; it is not set anywhere else in this class.
        btnDialogConfirm.setText("确定预约");
    }

    private void handleMang() {
        btnDialogConfirm.setEnabled(true);
        linRide.setVisibility(View.VISIBLE);
        // Builds two lines from the queue number and the arrival time, and the arrival time is
        // passed to Utils.getSDFDate together with the patterns "yyMMdd HH:mm:ss" and "yyyy.MM.dd
        // HH:mm".
        textRide.setText("排队序号：" + mLineUpResultBean.getData().getQueueNumber() +
                "\n上车时间：" + Utils.getSDFDate("yyMMdd HH:mm:ss", "yyyy.MM.dd  HH:mm", mLineUpResultBean.getData().getExpectedArrivalTime()) + "\n");
    }

    /**
     * Reschedules the fired alarm: when its repeat type is the first entry of repeat_item it is
     * stored as disabled (ENABLED = 0); otherwise the next trigger time from time2Millis is stored
     * in NEXTMILLIS, and in both cases setNextAlarm then re-arms the alarm manager from the stored
     * rows.
     */
    private void alarmFinish(Alarm alarm) {
        String[] repeat_items = getResources().getStringArray(R.array.repeat_item);
        // Example: repeat 0 maps to repeat_items[0], so the alarm is disabled. A repeat outside 0
        // to 3 maps to the literal default and takes the reschedule branch, unless repeat_items[0]
        // has that same text.
        if (showAgainType(alarm.repeat).equals(repeat_items[0])) {
            ContentValues values = new ContentValues();
            values.put(Alarm.Columns.ENABLED, 0);
            AlarmHandle.updateAlarm(getActivity(), values, alarm.id);
        } else {
            long timeData = AlarmClockManager.time2Millis(alarm.hour, alarm.minutes, alarm.repeat, repeat_items);
            ContentValues values = new ContentValues();
            values.put(Alarm.Columns.NEXTMILLIS, timeData);
            AlarmHandle.updateAlarm(getActivity(), values, alarm.id);
        }
        AlarmClockManager.setNextAlarm(getActivity());
    }

    /**
     * Maps repeat codes 0 to 3 to the matching entries of repeat_item, which must then hold at
     * least four entries; any other code returns the literal default.
     */
    private String showAgainType(int i) {
        String[] repeat_items = getResources().getStringArray(R.array.repeat_item);
        String type = "无";
        switch (i) {
            case 0:
                type = repeat_items[0];
                break;
            case 1:
                type = repeat_items[1];
                break;
            case 2:
                type = repeat_items[2];
                break;
            case 3:
                type = repeat_items[3];
                break;
        }
        return type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only releases the service if it is still held, because the delayed handler may
            // already have unbound it; any exception from unbinding or stopping is discarded.
            if (alarmService != null) {
                unbindService(SConn);
                alarmService.stop();
                alarmService = null;
            }
        } catch (Exception e) {
        }
    }

    private ServiceConnection SConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            alarmService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is assumed to be AlarmService.MyBinder; that cast is how the activity
            // gets the service instance it later stops.
            alarmService = ((AlarmService.MyBinder) service).getService();
        }
    };

    /**
     * Handler() with no looper argument uses the looper of the thread that creates it, the main
     * thread during construction, so the release below runs on the UI thread; any message, not
     * just the 0 from init, triggers it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the service has not connected within the delay, nothing is stopped here and the
            // release is left to onDestroy.
            if (alarmService != null) {
                unbindService(SConn);
                alarmService.stop();
                alarmService = null;
            }
        }
    };

    /**
     * 预约
     */
    private void reservation() {
        // Sends the user_id read from preferences as MemberID. On success it hides the loading
        // panel, stores the data and fills the reservation panel; on a failure result or transport
        // error it hides only the wheel, so the loading panel stays visible with the message and
        // confirm stays disabled.
        RequestParams params = new RequestParams();
        int user_id = mPreferenceUtils.getIntParam("user_id");
        String url = "http://api.ride.example/api/Travel/BusyAlarmGetVehicle?MemberID=" + user_id;
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ReservationAlarmResultBean reservationAlarmResultBean = mGson.fromJson(result, ReservationAlarmResultBean.class);
                if (reservationAlarmResultBean.isSuccess()) {
                    linLoading.setVisibility(View.GONE);
                    mReservationAlarmBean = reservationAlarmResultBean.getData();
                    handleXian();
                } else {
                    progressWheel.setVisibility(View.GONE);
                    textMessage.setText(reservationAlarmResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressWheel.setVisibility(View.GONE);
                textMessage.setText(s);
            }
        });
    }

    /**
     * Returns true when input is invalid, so callers abort on true. The checks run in order
     * (address empty, phone empty, phone format) and only the first failure is shown.
     */
    private boolean checkData() {
        boolean isError = false;
        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtils.showShort("请输入上车地点！");
            isError = true;
        } else if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.showShort("请输入联系方式！");
            isError = true;
        } else if (!CheckUtils.checkCellPhone(editPhone.getText().toString())) {
            ToastUtils.showShort("请输入正确的联系方式！");
            isError = true;
        }
        return isError;
    }

    /**
     * 生成预约单
     */
    private void createReservation() {
        if (checkData()) return;
        CreateReservationBean createReservationBean = new CreateReservationBean();
        createReservationBean.setDriverID(mReservationAlarmBean.getDriverID());
        // getEditString turns an empty field into a single space; address and phone were already
        // checked as non-empty, so this only changes an empty remark.
        createReservationBean.setGetOnPoint(getEditString(editAddress.getText().toString()));
        createReservationBean.setMemberID(mUserInfoEntity.getUserID());
        createReservationBean.setMobilePhone(getEditString(editPhone.getText().toString()));
        createReservationBean.setRemarks(getEditString(editRemark.getText().toString()));
        // The loading dialog opened here is closed on each response path: success, failure result
        // and Volley error.
        ToastUtils.showMyLoadingDialog(getActivity(), "提交中...");
        executeRequest(new JsonObjectRequest(Request.Method.POST, "http://api.ride.example/api/Travel/IdlerTimeBooking", createReservationBean.toJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String result = jsonObject.toString();
                        ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                        if (resultBean.isSuccess()) {
                            ToastUtils.closeLoadingDialog();
                            ToastUtils.showShort("预定成功！");
                            try {
                                // recordID is read by parsing the raw response again, because
                                // ResultBean does not hold it; if it is missing, the JSONException
                                // is only printed and the activity stays open even though the
                                // success toast has already been shown.
                                int recordId = new JSONObject(result).getInt("recordID");
                                starActivity(ReservationDetailActivity.class, "reservation_record_id", recordId);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.closeLoadingDialog(resultBean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.closeLoadingDialog(volleyError.getMessage());
            }
        }));
    }

    /**
     * Example: "" becomes " " and "abc" stays "abc".
     */
    private String getEditString(String string) {
        return TextUtils.isEmpty(string) ? " " : string;
    }

    /**
     * Requests a queue place on the route in alarm.vibrate for the stored user; the outcome is
     * shown the same way as in reservation, with handleMang filling the ride panel on success.
     */
    private void createRide() {
        RequestParams params = new RequestParams();
        int user_id = mPreferenceUtils.getIntParam("user_id");
        String url = "http://api.ride.example/api/Travel/BusyTimeBusLine?MemberID=" + user_id + "&RouteID=" + alarm.vibrate;
        // This message stays visible under the wheel until a response replaces it or hides the
        // loading panel.
        textMessage.setText("排队中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                mLineUpResultBean = mGson.fromJson(result, LineUpResultBean.class);
                if (mLineUpResultBean.isSuccess()) {
                    linLoading.setVisibility(View.GONE);
                    handleMang();
                } else {
                    progressWheel.setVisibility(View.GONE);
                    textMessage.setText(mLineUpResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressWheel.setVisibility(View.GONE);
                textMessage.setText(s);
            }
        });
    }
}
