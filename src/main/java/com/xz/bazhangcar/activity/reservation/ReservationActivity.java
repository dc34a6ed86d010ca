/*
 * Shows one vehicle and its driver, then books it with a pickup point, phone number and remark.
 * onCreate runs initData, which picks a path from the intent: with no "message" extra it prefills
 * the address and phone and loads the car by car_id. With a message it either rings the alarm
 * (alarm_index 1) and asks the user, or parses the alarm and loads the matching car. Either
 * request stores the car in mCarBean, and handleData copies it into the views. The reserve button
 * checks the breach counters, shows a confirmation dialog and submits after a one-second delay,
 * opening the detail screen on success.
 */
package com.xz.bazhangcar.activity.reservation;

import android.content.ComponentName;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MapPoiQueryActivity;
import com.xz.bazhangcar.alarm.AlarmService;
import com.xz.bazhangcar.bean.AlarmCallbackBean;
import com.xz.bazhangcar.bean.AlarmMessageBean;
import com.xz.bazhangcar.bean.CarBean;
import com.xz.bazhangcar.bean.CarDetailBean;
import com.xz.bazhangcar.bean.CreateReservationBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.ProgressWheel;
import com.xz.bazhangcar.view.RoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//预约
public class ReservationActivity extends BaseActivity {

    /**
     * The view injector assigns these fields directly from the same package, so none of them can
     * be private.
     */
    @InjectView(R.id.text_car_code)
    TextView textCarCode;

    @InjectView(R.id.text_driver_name)
    TextView textDriverName;

    @InjectView(R.id.text_people_number)
    TextView textPeopleNumber;

    @InjectView(R.id.text_time)
    TextView textTime;

    /**
     * Declared as a TextView because it is filled by the map picker on click rather than by
     * typing.
     */
    @InjectView(R.id.edit_address)
    TextView editAddress;

    @InjectView(R.id.edit_phone)
    EditText editPhone;

    @InjectView(R.id.edit_remark)
    EditText editRemark;

    @InjectView(R.id.btn_reservation)
    Button btnReservation;

    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @InjectView(R.id.text_message)
    TextView textMessage;

    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;

    @InjectView(R.id.text_car_name)
    TextView textCarName;

    @InjectView(R.id.text_sex)
    TextView textSex;

    @InjectView(R.id.text_age)
    TextView textAge;

    @InjectView(R.id.text_driver_age)
    TextView textDriverAge;

    @InjectView(R.id.img_driver)
    RoundAngleImageView imgDriver;

    @InjectView(R.id.lin_fou)
    LinearLayout lin_fou;

    /**
     * Holds the detailed address; it stays hidden until the picker returns one.
     */
    @InjectView(R.id.textaddress)
    TextView textaddress;
    /**
     * Sent as schedulingID when loading the car. On the alarm path it comes from the alarm
     * message, where 0 means no car was allotted.
     */
    private int car_id;
    private BitmapUtils mBitmap;
    private CarBean mCarBean;
    private String phoneNumber;

    private String communityAddress;
    /**
     * Read from preferences only when initData returns true, and left at 0 otherwise.
     * checkReservation blocks booking when breach_count exceeds breach.
     */
    private int breach_count,breach;
    /**
     * Member id taken from the alarm message and sent as memberID when loading the alarm's car.
     */
    private int user_id;
    /**
     * A value of 1 means the screen was opened to ring the alarm rather than to show it.
     */
    private int alarm_index = 0;

    /**
     * Non-null only while bound. Every stop path checks it, then unbinds, stops and clears it, so
     * the alarm is stopped once even if several paths fire.
     */
    private AlarmService alarmService;

    private ServiceConnection SConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            alarmService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            alarmService = ((AlarmService.MyBinder)service).getService();
        }
    };

    /**
     * Raw alarm JSON from the intent; when empty, the regular booking path is taken.
     */
    private String message;
    private AlarmMessageBean mAlarmMessage;

    /**
     * Receives the delayed message posted by isBell. If the alarm is still bound after that
     * minute, it stops the alarm and closes the screen; once the user has answered the dialog,
     * alarmService is null and nothing happens.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (alarmService!=null){
                unbindService(SConn);
                alarmService.stop();
                alarmService = null;
                finish();
                LogUtils.d("关闭闹钟了！");
            }

        }
    };

    @Override
    protected void initView() {
        textTitle.setText("预定信息");
        // The activity itself is the listener; onClick routes by view id.
        btnReservation.setOnClickListener(this);
        editAddress.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_reservation;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when the base class's clickCheck allows it.
        if (onClickCheck()){
            super.onClick(v);

            switch (v.getId()) {
                case R.id.edit_address:
                    Intent intent = new Intent();
                    intent.setClass(this,MapPoiQueryActivity.class);
                    // Request code 1 is not checked on return; onActivityResult reacts to result
                    // code 2 alone.
                    startActivityForResult(intent,1);
                    break;
                case R.id.btn_reservation:
                    // checkReservation returns true when booking is blocked, hence the negation.
                    if (!checkReservation()){
                        confirmAddress();
                    }
                    break;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 is treated as a picked address, and the intent data is then read
        // without a null check.
        if (resultCode == 2) {
            //获取焦点
            lin_fou.setFocusable(true);
            lin_fou.setFocusableInTouchMode(true);
            lin_fou.requestFocus();

            String dz = data.getStringExtra("dz");
            String xxdz = data.getStringExtra("xxdz");

            // dz is the main address and xxdz the detail line; when only dz comes back,
            // textaddress keeps its previous visibility and text.
            if (dz!=null) {
                if (xxdz == null) {
                    editAddress.setText("" + dz);
                } else {
                    textaddress.setVisibility(View.VISIBLE);
                    editAddress.setText("" + dz);
                    textaddress.setText(xxdz);
                }
            }
        }
    }

    // 确认上车地点和手机号码；预计到达日期晚于今天时提示明日到达
    private void confirmAddress() {
        String editAddressname = editAddress.getText().toString();
        String editPhonename = editPhone.getText().toString();
        final String texttimename = textTime.getText().toString();
        // Expects textTime to start with a yyyy-MM-dd date; the first ten characters are split on
        // dashes and joined back into yyyyMMdd.
        String[] textdate = texttimename.substring(0, 10).split("-");

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < textdate.length; i++) {
            sb.append(textdate[i]);
        }

        String timedate = getDefaultDate();

        // Both sides are fixed-width yyyyMMdd numbers, so integer order matches date order; a
        // later arrival date gives a larger number and the next-day notice.
        if (Integer.parseInt(sb.toString()) > Integer.parseInt(timedate)) {
            if ("".equals(editAddressname) || editAddressname == null || "".equals(editPhonename) || editPhonename == null) {
                ToastUtils.showMyToast(this, "上车地点和手机号码不能为空！");
            } else {
                showDialogMessage(getActivity(), "上车地点：" + editAddressname + "\n手机号码：" + editPhonename + "\n" + "已经超出服务时间，您预定的车辆预计到达时间为：明日 " + texttimename, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMessage.dismiss();
                        // Booking waits one second on the main thread after the dialog is
                        // dismissed. The subscription is not kept, so it cannot be cancelled.
                        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {

                            @Override
                            public void call(Long aLong) {
                              createReservation();
                            }
                        });

                    }
                });
            }
        } else {
            if ("".equals(editAddressname) || editAddressname == null || "".equals(editPhonename) || editPhonename == null) {
                ToastUtils.showMyToast(this, "上车地点和手机号码不能为空！");
            } else {
                showDialogMessage(getActivity(), "上车地点：" + editAddressname + "\n手机号码：" + editPhonename, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMessage.dismiss();
                        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {

                            @Override
                            public void call(Long aLong) {
                                createReservation();
                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * 手机当前系统日期，格式 yyyyMMdd
     */
    private String getDefaultDate()  {
        // Calendar.MONTH counts from 0, hence the +1. Month and day are zero-padded so the result
        // always has eight digits; for example, month 3, day 7 gives the year followed by 0307.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);// 获取年份
        int month = ca.get(Calendar.MONTH) + 1;// 获取月份
        int day = ca.get(Calendar.DATE);// 获取日
        String dayy = String.valueOf(day);
        String monthh = String.valueOf(month);
        if (month < 10) {
            monthh = "0" + month;
        }
        if (day < 10) {
            dayy = "0" + day;
        }
        return String.valueOf(year) + monthh + dayy;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used by handleData to load the driver's photo from its URL into imgDriver.
        mBitmap = new BitmapUtils(getActivity());

        // The breach counters are read only when initData returns true. The alarm-ringing path and
        // any failed alarm returns false.
        if (initData()){
            breach_count = mPreferenceUtils.getIntParam("breach_count");
            breach = mPreferenceUtils.getIntParam("breach");
        }
    }

    private boolean initData() {
        boolean flag = true;

        message = getIntent().getStringExtra("message");

        // An empty or missing message selects the regular booking path.
        if (TextUtils.isEmpty(message)){
            car_id = getIntent().getIntExtra("car_id",0);
            if (mUserInfoEntity!=null){
                phoneNumber = mUserInfoEntity.getMobilePhone();
            }

            // 获取社区名字
            communityAddress = mPreferenceUtils.getStringParam("COMMUNITY");
            if (editAddress != null && editPhone != null) {
                editAddress.setText(communityAddress);
                editPhone.setText(phoneNumber);
                // Places the cursor after the prefilled phone number.
                editPhone.setSelection(editPhone.getText().length());
            }
            getCarData();
        }else {
            try {
                alarm_index = getIntent().getIntExtra("alarm_index", 0);
                // The ringing path returns false at once; the alarm's data is loaded later, only
                // if the user confirms the dialog.
                if (alarm_index == 1) {
                    isBell();
                    flag = false;
                } else {
                    flag = handleAlarm();
                }
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            }
        }
        return flag;
    }

    private boolean handleAlarm() {
        boolean flag = true;

        mAlarmMessage = mGson.fromJson(message, AlarmMessageBean.class);

        if (mAlarmMessage == null) {
            flag = false;
        } else {
            user_id = mAlarmMessage.getUserID();
            car_id = mAlarmMessage.getSchedulingID();

            String alarmTime = mAlarmMessage.getMessageTime();
            // An alarm is valid only on the same day as its message time; the two are compared as
            // yyyy-MM-dd strings.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String curTime = sdf.format(new Date());
            if (!curTime.equals(alarmTime)) {
                progressWheel.setVisibility(View.GONE);
                textMessage.setText("该闹钟已失效！请重新预定！");
                flag = false;
            } else if (car_id == 0) {
                progressWheel.setVisibility(View.GONE);
                textMessage.setText("没有找到合适的车辆！请重新预定车辆！抱歉！");
                flag = false;
            } else {
                editAddress.setText(mAlarmMessage.getAboardPoint());
                editPhone.setText(mAlarmMessage.getMobilePhone());
                editRemark.setText(mAlarmMessage.getRemark());
                // Loads the car allotted to this member; the result fills the views through
                // handleData.
                getAlarmData();

                flag = true;
            }
        }
        return flag;
    }

    private void isBell() {
        confirmAlarm();
        Intent intent = new Intent(this, AlarmService.class);
        // BIND_AUTO_CREATE starts the alarm service if it is not already running; SConn stores the
        // service once it connects.
        bindService(intent, SConn, BIND_AUTO_CREATE);
        // 60 × 1000 ms gives a one-minute limit, after which mHandler stops the alarm and closes
        // the screen.
        mHandler.sendEmptyMessageDelayed(0, 60*1000);
    }

    private void confirmAlarm() {
        // Confirming stops the alarm and then loads the alarm's booking through handleAlarm; its
        // return value is ignored here.
        showDialogMessage(getActivity(), "这是您设置的预定闹钟，是时候可以预定出行了。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alarmService!=null){
                    unbindService(SConn);
                    alarmService.stop();
                    alarmService=null;
                }
                handleAlarm();
                dialogMessage.dismiss();

            }
        }, new View.OnClickListener() {
            // Cancelling stops the alarm and closes the screen without loading anything.
            @Override
            public void onClick(View v) {
                if(alarmService!=null){
                    unbindService(SConn);
                    alarmService.stop();
                    alarmService=null;
                }
                dialogMessage.dismiss();
                finish();
            }
        });
    }

    //填数据
    private void handleData() {
        // Skips the update when the views have already been cleared by the injector's reset.
        if (textCarCode!=null) {
            if (mCarBean != null) {
                textCarCode.setText(mCarBean.getVehicleNumber());
                textDriverName.setText(mCarBean.getDriverName());
                // Concatenating with an empty string turns the value into text, so a number is
                // never read by setText as a resource id.
                textPeopleNumber.setText("" + mCarBean.getReservationNumber());
                textTime.setText("" + mCarBean.getExpectedArrivalTime());
                textDriverAge.setText(mCarBean.getDrivingAge() + "年");
                textAge.setText("" + mCarBean.getAge());
                textSex.setText(mCarBean.getSex());

                textCarName.setText(mCarBean.getSchedulingName());

                // BitmapUtils fetches the image from the URL and sets it on the view when it
                // arrives.
                mBitmap.display(imgDriver, mCarBean.getDriverImageUrl());
            }
        }
    }

    /**
     * 获取车辆数据
     */
    private void getCarData() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");

        // car_id is appended as the schedulingID query value; it is 0 when the intent carried no
        // car_id.
        String url = "http://service.example/api/Travel/GetWrokingVehicle?schedulingID=" + car_id;

        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                final CarDetailBean carDetailBean = mGson.fromJson(result, CarDetailBean.class);

                // On success the whole loading layout is hidden. Otherwise only the spinner is
                // hidden, and the server's message stays visible in its place.
                if (carDetailBean.isSuccess()) {
                    linLoading.setVisibility(View.GONE);
                    mCarBean = carDetailBean.getData();
                    handleData();
                }else {
                    progressWheel.setVisibility(View.GONE);
                    textMessage.setText(carDetailBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressWheel.setVisibility(View.GONE);
                textMessage.setText(getString(R.string.service_error));
            }
        });
    }

    /**
     * 获取预定车辆数据
     */
    private void getAlarmData() {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");

        String url = "http://service.example/api/travel/GetIdleAlarmClockAllot?memberID=" + user_id;

        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                final AlarmCallbackBean alarmCallbackBean = mGson.fromJson(result, AlarmCallbackBean.class);
                final CarDetailBean carDetailBean = alarmCallbackBean.getData();
                // Both the outer reply and the nested car reply must report success before the car
                // is shown.
                if (alarmCallbackBean.isSuccess() && carDetailBean.isSuccess()) {
                    if (linLoading!=null){
                        linLoading.setVisibility(View.GONE);

                        mCarBean = carDetailBean.getData();
                        handleData();
                    }
                } else {
                    progressWheel.setVisibility(View.GONE);
                    // The nested message is preferred when the nested reply exists; otherwise the
                    // outer message is shown.
                    textMessage.setText(carDetailBean != null ? carDetailBean.getMessage() : alarmCallbackBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressWheel.setVisibility(View.GONE);
                textMessage.setText(getString(R.string.service_error));
            }
        });
    }

    /**
     * 检查输入的数据
     *
     * @return 数据有误时返回 true
     */
    private boolean checkData() {
        // Checks run in order (address empty, phone empty, phone format), and only the first
        // failure is toasted. Returns false only when all three pass.
        boolean flag = true;

        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtils.showMyToast(getActivity(), "请输入上车地点！");
        } else if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.showMyToast(getActivity(), "请输入联系方式！");
        } else if (!CheckUtils.checkCellPhone(editPhone.getText().toString())){
            ToastUtils.showMyToast(getActivity(), "请输入正确的联系方式！");
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 创建预定
     */
    private void createReservation() {
        // Checked again at submit time, because confirmAddress tests only for empty text and not
        // the phone format.
        if (!checkData()) {
            CreateReservationBean createReservationBean = new CreateReservationBean();
            // Uses the car loaded earlier into mCarBean for the driver id.
            createReservationBean.setDriverID(mCarBean.getDriverID());
            // Empty fields are sent as "无" through getEditString.
            createReservationBean.setGetOnPoint(getEditString(editAddress.getText().toString()));
            createReservationBean.setMemberID(mUserInfoEntity.getUserID());
            createReservationBean.setMobilePhone(getEditString(editPhone.getText().toString()));
            createReservationBean.setRemarks(getEditString(editRemark.getText().toString()));

            // Each response branch and the error listener call closeLoadingDialog.
            ToastUtils.showMyLoadingDialog(getActivity(), "提交中...");
            executeRequest(new JsonObjectRequest(Request.Method.POST, "http://service.example/api/Travel/IdlerTimeBooking", createReservationBean.toJson(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    String result = jsonObject.toString();
                    ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                    if (resultBean.isSuccess()) {
                        ToastUtils.closeLoadingDialog();
                        ToastUtils.showShort("预定成功！");

                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            // The record id is read from the raw reply. A missing or non-integer
                            // recordID throws here, and the screen then stays open after the
                            // success toast.
                            int recordId = jsonObject1.getInt("recordID");

                            // Opens the detail screen with the new record id, then closes this
                            // one.
                            starActivity(ReservationDetailActivity.class, "reservation_record_id", recordId);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A server message equal to this text first gets the ticket-purchase hint.
                        if (resultBean.getMessage().equals("查找车票失败")){
                            ToastUtils.closeLoadingDialog("您还未购买车票，请先购买车票！");
                        }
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
    }

    /**
     * 文本为空时返回 "无"
     */
    private String getEditString(String info) {
        // For example, "" gives "无", while "gate 2" is returned unchanged.
        return TextUtils.isEmpty(info) ? "无" : info;
    }

    /**
     * 检查是否能预定
     *
     * @return 违约次数超限时返回 true
     */
    private boolean checkReservation() {
        boolean flag;
        // The test is strictly greater: with breach 3, a count of 4 blocks booking while a count
        // of 3 still passes.
        if (breach_count>breach){
            ToastUtils.showMyToast(getActivity(),"今日以前30天内您的违约次数已超过"+breach+"次，您将暂时不能享受巴掌出行服务，直到30天内的违约次数少于"+breach+"次");
            flag = true;
        }else {
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops and unbinds the alarm if none of the dialog buttons or the one-minute timeout
        // already did.
        if(alarmService!=null){
            unbindService(SConn);
            alarmService.stop();
            alarmService=null;
        }
    }
}
