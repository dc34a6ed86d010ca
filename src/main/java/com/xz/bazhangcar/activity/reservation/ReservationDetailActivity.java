/*
 * Shows one reservation record, fetched by its record id, and keeps it current. onCreate reads the
 * id either from a JSON "message" extra or from an int extra, registers a broadcast receiver and
 * builds a 20-second countdown. onResume loads the detail and starts the countdown, whose finish
 * loads it again, and each answer restarts the countdown while resumed. getRecordDetail parses the
 * answer into mReservationDetailBean, and handleData turns its status into field text, button
 * visibility and field locking, and may open the boarding prompt. Cancel and boarding confirmation
 * reload on success; otherwise they post message 11 to mHandle, which reloads after 2.5 seconds.
 */
package com.xz.bazhangcar.activity.reservation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.AssessActivity;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.DriverLocalActivity;
import com.xz.bazhangcar.activity.QRCodeActivity;
import com.xz.bazhangcar.bean.ReservationDetailBean;
import com.xz.bazhangcar.bean.ReservationDetailResultBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.CheckUtils;
import com.xz.bazhangcar.utils.PhoneUtils;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.utils.Utils;
import com.xz.bazhangcar.view.ProgressWheel;
import com.xz.bazhangcar.view.RoundAngleImageView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ReservationDetailActivity extends BaseActivity {

    @InjectView(R.id.btn_assess)
    Button btnAssess;
    @InjectView(R.id.btn_update)
    Button btnUpdate;
    @InjectView(R.id.btn_driver_local)
    Button btnDriverLocal;
    @InjectView(R.id.btn_driver_phone)
    Button btnDriverPhone;
    @InjectView(R.id.btn_cancel)
    Button btnCancel;
    @InjectView(R.id.text_stop)
    TextView textStop;
    @InjectView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.lin_loading)
    LinearLayout linLoading;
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
    @InjectView(R.id.text_reservation_time)
    TextView textReservationTime;
    @InjectView(R.id.text_state)
    TextView textState;
    @InjectView(R.id.text_sequence)
    TextView textSequence;
    @InjectView(R.id.text_arri_time)
    TextView textArriTime;
    @InjectView(R.id.img_refresh)
    ImageView imgRefresh;
    @InjectView(R.id.edit_address)
    EditText editAddress;
    @InjectView(R.id.edit_phone)
    EditText editPhone;
    @InjectView(R.id.edit_remark)
    EditText editRemark;
    @InjectView(R.id.lin_sequence)
    LinearLayout linSequence;
    @InjectView(R.id.text_assess)
    TextView textAssess;
    @InjectView(R.id.lin_assess)
    LinearLayout linAssess;
    @InjectView(R.id.lin_arri_time)
    LinearLayout linArriTime;
    @InjectView(R.id.text_end_display)
    TextView textEndDisplay;
    @InjectView(R.id.text_money)
    TextView textMoney;
    @InjectView(R.id.lin_money)
    LinearLayout linMoney;
    /**
     * Filled by mBitmap.display in handleData, and only when the detail carries a non-empty driver
     * image URL.
     */
    @InjectView(R.id.img_driver)
    RoundAngleImageView imgDriver;
    @InjectView(R.id.text_order_number)
    TextView textordernumber;

    /**
     * Created in onCreate. handleData returns without doing anything while it is null.
     */
    private BitmapUtils mBitmap;
    /**
     * Used in every request URL and passed to the assess and QR screens. It stays 0 when neither
     * extra supplies a value.
     */
    private int recordId;
    /**
     * The last detail received. It is null until the first successful answer and is replaced by
     * each successful getRecordDetail answer and by the data from updateRemark.
     */
    private ReservationDetailBean mReservationDetailBean;
    /**
     * Registered in onCreate for DYNAMICACTION and unregistered in onDestroy; the two calls must
     * stay paired.
     */
    Reservation_details myReseiver;
    /**
     * Broadcasts with this action carry an int "number" extra, which Reservation_details uses to
     * choose its reload.
     */
    private static final String DYNAMICACTION = "com.xz.bazhangcar.Reservation_details";
    /**
     * A copy of the stored "obaord" preference, read once in onCreate. Later saveParam or
     * removeKey calls change the stored value but not this field.
     */
    String obaord;
    /**
     * Keeps handleData from opening a second boarding prompt while one is already open, or once
     * the status has reached "已上车".
     */
    boolean popupShown = false;
    @InjectView(R.id.btn_aboard)
    Button btnaboard;
    /**
     * The single 20-second countdown. Its finish triggers a reload, and it is started and
     * cancelled from onResume, onPause, both response handlers, handleData and Popup.
     */
    TimeCount timer;
    /**
     * True from onResume to onPause; a detail answer restarts the countdown only then.
     */
    boolean resumed;

    /**
     * Created on the main thread, so its messages run there. Message 0 from handleData only
     * attaches the watcher; message 11 also reloads the detail.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null editAddress means the views were reset, so delayed messages that arrive after
            // that do nothing.
            if (editAddress !=null) {
                // Each message adds the watcher again. Extra copies only repeat the same
                // visibility change.
                editAddress.addTextChangedListener(watcher);
                editPhone.addTextChangedListener(watcher);
                editRemark.addTextChangedListener(watcher);
                switch (msg.what) {
                    case 11:
                        getRecordDetail();
                        break;
                }
            }
        }
    };

    /**
     * Reveals btnUpdate as soon as any of the three editable fields changes; the other two
     * callbacks do nothing.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // isShown is also false when btnUpdate is VISIBLE inside a hidden parent; in that case
            // this only sets VISIBLE again.
            if (btnUpdate != null && !btnUpdate.isShown()) {
                btnUpdate.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends each listed view's clicks to onClick. btn_scan is looked up by id because this class
     * has no field for it.
     */
    @Override
    protected void initView() {
        textTitle.setText("预定详情");
        btnAssess.setOnClickListener(this);
        btnDriverLocal.setOnClickListener(this);
        btnDriverPhone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
        btnaboard.setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_reservation_ditail;
    }

    // 防重检查
    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    // 获取activity
    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * Runs the superclass handler first, then acts only when onClickCheck passes. The assess,
     * driver location and driver phone actions read mReservationDetailBean, so they need a detail
     * that has already loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onClickCheck()) {
            switch (v.getId()) {
                case R.id.btn_assess:// 评价
                    Intent intent = new Intent(getActivity(), AssessActivity.class);
                    intent.putExtra("reservation_record_id",recordId);
                    intent.putExtra("driver_id", mReservationDetailBean.getDriverID());
                    starIntent(intent);
                    break;
                case R.id.btn_driver_local://司机位置
                    starActivity(DriverLocalActivity.class, "driver_id",mReservationDetailBean.getDriverID());
                    break;
                case R.id.btn_driver_phone://司机电话
                    PhoneUtils.callPhone(this, mReservationDetailBean.getDriverMobilePhone().trim());
                    break;
                case R.id.btn_cancel://取消预定
                    // Cancel and boarding both ask for confirmation first. The request starts
                    // before the confirmation dialog is dismissed.
                    showDialogMessage(getActivity(), "您确定要取消本次预定吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelReservation();
                            dialogMessage.dismiss();
                        }
                    });
                    break;
                case R.id.btn_update://修改信息
                    updateRemark();
                    break;
                case R.id.btn_scan://二维码
                    starActivity(QRCodeActivity.class, "reservation_record_id", recordId);
                    break;
                // The request is queued before the loading dialog opens. Its answer closes that
                // dialog through ToastUtils.closeLoadingDialog when linLoading is no longer shown.
                case R.id.img_refresh:
                    getRecordDetail();
                    ToastUtils.showMyLoadingDialog(getActivity(), "刷新中...");
                    break;
                case R.id.btn_aboard://上车
                    showDialogMessage(getActivity(), "您确定要上车吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserAboardConfirm();
                            dialogMessage.dismiss();
                        }
                    });
                    break;
            }
        }
    }


    /**
     * A non-empty "message" extra takes precedence over the int extra. For example,
     * {"RecordID":42} gives recordId 42, while text that does not parse or lacks RecordID leaves
     * recordId at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmap = new BitmapUtils(getActivity());
        String message = getIntent().getStringExtra("message");
        if (!TextUtils.isEmpty(message)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(message);
                recordId = jo.getInt("RecordID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            recordId = getIntent().getIntExtra("reservation_record_id", 0);
        }
        // The receiver is registered here and not in onResume, so broadcasts still trigger reloads
        // while the activity is paused.
        myReseiver = new Reservation_details();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction(DYNAMICACTION);  //添加动态广播的Action
        registerReceiver(myReseiver, dynamic_filter); // 注册自定义动态广播消息
        // 1000 * 20 gives 20000 ms in 1000 ms steps. onTick is empty, so only the finish matters.
        timer = new TimeCount(1000 * 20, 1000);
        obaord = mPreferenceUtils.getStringParam("obaord", "");
    }

    /**
     * Loads at once and then starts the countdown, so another reload follows about 20 seconds
     * later even before the first answer arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        getRecordDetail();
        timer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending reload while the activity is paused, also for answers that arrive
        // later. onResume reloads immediately and starts the countdown again.
        resumed = false;
        timer.cancel();
    }

    /**
     * onFinish reloads through the enclosing activity's getRecordDetail, which restarts the
     * countdown when its answer arrives while resumed.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getRecordDetail();
        }
    }

    /**
     * "number" 1 reads the id again from the activity's own starting intent (getIntent here is the
     * activity's, not the broadcast's) and reloads. 2 stores the preference and reloads. Any other
     * value, including the default -1 when the extra is missing, is ignored.
     */
    class Reservation_details extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int number = intent.getIntExtra("number", -1);
            switch (number) {
                case 1:
                    String message = getIntent().getStringExtra("message");
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(message);
                            recordId = jo.getInt("RecordID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    getRecordDetail();
                    break;
                case 2:
                    // Stores "obaord" under the key "obaord". The obaord field keeps its old value
                    // until the next onCreate.
                    mPreferenceUtils.saveParam("obaord","obaord");
                    getRecordDetail();
                    break;
            }
        }
    }

    /**
     * Returns quietly until the views are bound, mBitmap exists and a detail has loaded.
     * getStatus().trim() then requires a non-null status.
     */
    private void handleData() {
        if (textCarName == null || mBitmap == null || mReservationDetailBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(mReservationDetailBean.getDriverImageURL())) {
            mBitmap.display(imgDriver, mReservationDetailBean.getDriverImageURL());
        }

        String status = mReservationDetailBean.getStatus().trim();
        // The record number is shown as a decimal string, for example 105 gives "105". Zero also
        // gives "0".
        if (mReservationDetailBean.recordID != 0) {
            textordernumber.setText("" + mReservationDetailBean.recordID);
        } else {
            textordernumber.setText("0");
        }
        textCarName.setText(mReservationDetailBean.getTravelName() + " ");
        textCarCode.setText(mReservationDetailBean.getVehicleCode());
        textDriverName.setText(mReservationDetailBean.getDriverName());
        textSex.setText(mReservationDetailBean.getSex());
        textAge.setText("" + mReservationDetailBean.getAge());
        // The driver's years get the unit suffix appended; for example, 5 gives "5年".
        textDriverAge.setText(mReservationDetailBean.getDriverAge() + "年");
        // Utils.getSDFDate rewrites the server time from the dash pattern into the dot pattern
        // shown on screen.
        textReservationTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mReservationDetailBean.getReserveTime()));
        textState.setText(status);
        Log.d("ss", "driverClickSure----------" + mReservationDetailBean.driverClickSure);
        //如果预予约状态为故障，已送达，已取消，不显示排序
        if ("故障".equals(status) || "已送达".equals(status) || "已取消".equals(status)) {
            // Nothing in this class sets linSequence back to VISIBLE, so once hidden it stays
            // hidden for the life of the activity.
            linSequence.setVisibility(View.GONE);
        }

        //司机已确认且正在接乘时，弹窗询问用户是否已上车
        if (mReservationDetailBean.driverClickSure) {
            // popupShown is also set once the status reaches "已上车", so the prompt is not shown again
            // after boarding.
            if (!popupShown) {
                // The prompt needs all three conditions: the driver has confirmed, no prompt is
                // open, and the status is "接乘中".
                if (status.equals("接乘中")) {
                    Popup();

                }
            }
        }

        // For "已预约" and "接乘中" the branches below overwrite this text with the expected arrival
        // time.
        if (!TextUtils.isEmpty(mReservationDetailBean.getStatusTime())) {
            textArriTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mReservationDetailBean.getStatusTime()));
        }

        // These fields must be filled before the status branch below. Once the watcher is
        // attached, each setText shows btnUpdate, and every listed status sets it back to GONE,
        // except that unsaved edits (btnUpdate showing) keep their text and btnUpdate while the
        // booking can still be changed.
        boolean editing = btnUpdate.getVisibility() == View.VISIBLE
                && (status.equals("已预约") || status.equals("接乘中") && mReservationDetailBean.isCanCancel);
        // && binds tighter than ||, so editing means btnUpdate is visible and either the status is
        // "已预约" or it is "接乘中" with isCanCancel. For example, a visible button with "接乘中" and
        // isCanCancel false gives false: the fields are overwritten and the later branch hides the
        // button.
        if (!editing) {
            editAddress.setText(mReservationDetailBean.getAboardPoint());
            editPhone.setText(mReservationDetailBean.getMobilePhone());
            editRemark.setText(mReservationDetailBean.getRemark());
        }
        // With an empty status nothing below runs, including the delayed message that attaches the
        // watcher.
        if (!TextUtils.isEmpty(status)) {
            // Only this status and "接乘中" with isCanCancel leave the fields editable and keep the
            // cancel button.
            if (status.equals("已预约")) {
                btnAssess.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                btnDriverLocal.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(editing ? View.VISIBLE : View.GONE);
                btnDriverPhone.setVisibility(View.VISIBLE);
                linArriTime.setVisibility(View.VISIBLE);
                textStop.setVisibility(View.GONE);
                textArriTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mReservationDetailBean.getExpectedArrivalTime()));
            } else if (status.equals("接乘中")) {
                //可以取消预定时显示取消按钮
                if (mReservationDetailBean.isCanCancel) {
                    btnAssess.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnDriverLocal.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(editing ? View.VISIBLE : View.GONE);
                    btnDriverPhone.setVisibility(View.VISIBLE);
                    linArriTime.setVisibility(View.GONE);
                    textStop.setVisibility(View.GONE);
                    textArriTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mReservationDetailBean.getExpectedArrivalTime()));
                } else {
                    // No code in this class calls setEnabled(true), so a field locked here or in
                    // the branches below stays locked for the life of the activity.
                    editAddress.setEnabled(false);
                    editRemark.setEnabled(false);
                    editPhone.setEnabled(false);
                    btnAssess.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnDriverLocal.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.GONE);
                    btnDriverPhone.setVisibility(View.VISIBLE);
                    linArriTime.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(obaord)) {
                        if ("obaord".equals(obaord)) {
                        }
                    }
                    textStop.setVisibility(View.GONE);
                    textArriTime.setText(Utils.getSDFDate("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", mReservationDetailBean.getExpectedArrivalTime()));
                }
            } else if (status.equals("已上车")) {
                editAddress.setEnabled(false);
                editRemark.setEnabled(false);
                editPhone.setEnabled(false);
                linSequence.setVisibility(View.GONE);
                btnAssess.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnDriverLocal.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
                btnDriverPhone.setVisibility(View.GONE);
                linArriTime.setVisibility(View.VISIBLE);
                timer.cancel();
                textEndDisplay.setText("上车时间：");
                popupShown = true;
            } else if (status.equals("已送达")) {
                editAddress.setEnabled(false);
                editRemark.setEnabled(false);
                editPhone.setEnabled(false);
                linSequence.setVisibility(View.GONE);
                btnAssess.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnDriverLocal.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                btnDriverPhone.setVisibility(View.GONE);
                linArriTime.setVisibility(View.VISIBLE);
                textEndDisplay.setText("送达时间：");
                linMoney.setVisibility(View.VISIBLE);
                textMoney.setText(mReservationDetailBean.getTicketAmount() + "元");
            } else if (status.equals("已取消")) {
                editAddress.setEnabled(false);
                editRemark.setEnabled(false);
                editPhone.setEnabled(false);
                linSequence.setVisibility(View.GONE);
                btnAssess.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDriverLocal.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                btnDriverPhone.setVisibility(View.GONE);
                linArriTime.setVisibility(View.VISIBLE);
                textEndDisplay.setText("取消时间：");
                textStop.setVisibility(View.GONE);
            } else if (status.equals("失约")) {
                editAddress.setEnabled(false);
                editRemark.setEnabled(false);
                editPhone.setEnabled(false);
                linSequence.setVisibility(View.GONE);
                btnAssess.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDriverLocal.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                btnDriverPhone.setVisibility(View.GONE);
                linArriTime.setVisibility(View.GONE);
                linArriTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(obaord)) {
                    if ("obaord".equals(obaord)) {
                        mPreferenceUtils.removeKey("obaord");
                    }
                }
                textEndDisplay.setText("违约时间：");
            } else if (status.equals("故障")) {
                editAddress.setEnabled(false);
                editRemark.setEnabled(false);
                editPhone.setEnabled(false);
                btnAssess.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnDriverLocal.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                btnDriverPhone.setVisibility(View.GONE);
                linArriTime.setVisibility(View.GONE);
                linArriTime.setVisibility(View.VISIBLE);
                textEndDisplay.setText("故障时间：");
            }
            //评分，评论
            if (!TextUtils.isEmpty(mReservationDetailBean.getDriverComment())) {
                linAssess.setVisibility(View.VISIBLE);
                textAssess.setText(mReservationDetailBean.getDriverComment());
                btnAssess.setVisibility(View.GONE);
            } else {
                linAssess.setVisibility(View.GONE);
            }
            // Watchers are attached one second after the fields are filled from the server, so the
            // first fill does not reveal btnUpdate. On later refreshes the status branch above
            // hides it again unless unsaved edits were kept. This is sent only when the status is
            // non-empty.
            mHandle.sendEmptyMessageDelayed(0, 1000);
        }
    }

    //get请求，获取预约详情
    private void getRecordDetail() {
        // Volley delivers both callbacks on the main thread, so they can update the views
        // directly.
        String url = "http://service.carbooking.example/api/Travel/IdleReserveDetails?RecordID=" + recordId;
        executeRequest(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any exception inside this block, such as malformed JSON or a null data
                    // object, is caught silently, and only the countdown restart below still runs.
                    ReservationDetailResultBean reservationDetailResultBean = mGson.fromJson(response, ReservationDetailResultBean.class);
                    if (reservationDetailResultBean.isSuccess()) {
                        // The full-screen linLoading panel covers the first load; later loads use
                        // the loading dialog, so whichever one is in use gets closed.
                        if (linLoading.isShown()) {
                            linLoading.setVisibility(View.GONE);
                        } else {
                            ToastUtils.closeLoadingDialog();
                        }
                        mReservationDetailBean = reservationDetailResultBean.getData();
                        Log.d("ss", "driverClickSure" + mReservationDetailBean.driverClickSure);

                        // The queue number is set here, outside handleData and its null checks.
                        textSequence.setText(mReservationDetailBean.getQueueNumber() + "");
                        handleData();
                    } else {
                        // While the panel is still up, a refused request hides the wheel and shows
                        // the server's message in its place, and the panel stays.
                        if (linLoading.isShown()) {
                            progressWheel.setVisibility(View.GONE);
                            textMessage.setText(reservationDetailResultBean.getMessage());
                        } else {
                            ToastUtils.closeLoadingDialog(reservationDetailResultBean.getMessage());
                        }
                    }
                } catch (Exception e) {

                }
                // Restarted after every response while resumed, whether it succeeded or not, so the
                // next reload follows about 20 seconds after each answer.
                if (resumed) timer.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage();
                // Here the on-screen panel shows the generic service_error text, while the loading
                // dialog gets the raw error message.
                if (linLoading.isShown()) {
                    progressWheel.setVisibility(View.GONE);
                    textMessage.setText(getString(R.string.service_error));
                } else {
                    ToastUtils.closeLoadingDialog(message);
                }
                if (resumed) timer.start();
            }
        }));
    }

    //get请求，取消预定，成功后刷新网络请求
    private void cancelReservation() {
        // On success it drops the stored "obaord" flag and reloads, which shows the cancelled
        // state. A refused request shows the message and reloads after 2500 ms through message 11.
        RequestParams params = new RequestParams();
        String url = "http://service.carbooking.example/api/Travel/CancelIdlerTimeBooking?RecordID=" + recordId;
        ToastUtils.showMyLoadingDialog(getActivity(), "取消中...");//取消中的进度条
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    if (!TextUtils.isEmpty(obaord)) {
                        if ("obaord".equals(obaord)) {
                            mPreferenceUtils.removeKey("obaord");
                        }
                    }
                    getRecordDetail();
                } else {
                    ToastUtils.showMyToast(ReservationDetailActivity.this, resultBean.getMessage());//再次发送网络请求
                    // Message 11 reloads only if editAddress is still bound when it is handled.
                    mHandle.sendEmptyMessageDelayed(11, 2500);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    // 检测修改的备注信息，输入地址，电话不能为空
    private boolean checkData() {
        // The return value is inverted: true means a check failed and a toast was shown, and false
        // means everything passed. For example, an empty address shows "请输入上车地点！" and returns
        // true.
        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtils.showMyToast(getActivity(), "请输入上车地点！");
        } else if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.showMyToast(getActivity(), "请输入联系方式！");
        } else if (!CheckUtils.checkCellPhone(editPhone.getText().toString())) {
            ToastUtils.showMyToast(getActivity(), "请输入正确的联系方式！");
        } else {
            return false;
        }
        return true;
    }

    //get请求，更新预定页上相关信息，成功则刷新数据
    private void updateRemark() {
        // Sends the update only when checkData returns false, meaning all fields passed.
        if (!checkData()) {
            String url = "http://service.carbooking.example/api/Travel/IdlerUpDataRecord";
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("RecorID", String.valueOf(recordId));
            params.addQueryStringParameter("AboardPoint", editAddress.getText().toString());
            params.addQueryStringParameter("MobilePhone", editPhone.getText().toString());
            // An empty remark is sent as a single space, so "" becomes " ".
            params.addQueryStringParameter("Remark", TextUtils.isEmpty(editRemark.getText().toString()) ? " " : editRemark.getText().toString());
            ToastUtils.showMyLoadingDialog(getActivity(), "更新中...");
            mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    final ReservationDetailResultBean reservationDetailResultBean = mGson.fromJson(result, ReservationDetailResultBean.class);
                    if (reservationDetailResultBean.isSuccess()) {
                        if (linLoading.isShown()) {
                            linLoading.setVisibility(View.GONE);
                        }
                        ToastUtils.closeLoadingDialog();
                        // With message code "2" the detail is reloaded, and one second later the
                        // server's message is shown in a dialog on the main thread; subscribe() is
                        // what starts that timer. Any other code takes the returned data directly.
                        if (!TextUtils.isEmpty(reservationDetailResultBean.getMessageCode())
                                && reservationDetailResultBean.getMessageCode().equals("2")) {
                            getRecordDetail();
                            Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                    .map(new Func1<Long, Object>() {
                                        @Override
                                        public Object call(Long aLong) {
                                            showDialogMessage(getActivity(), reservationDetailResultBean.getMessage(), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogMessage.dismiss();
                                                }
                                            });
                                            return null;
                                        }
                                    })
                                    .subscribe();
                        } else {
                            // Hiding the button first makes editing false in handleData, so the
                            // fields are overwritten with the returned values.
                            btnUpdate.setVisibility(View.GONE);  // saved: the fields take the server's values
                            mReservationDetailBean = reservationDetailResultBean.getData();
                            handleData();
                        }
                    } else {
                        ToastUtils.closeLoadingDialog(reservationDetailResultBean.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.closeLoadingDialog(getString(R.string.service_error));
                }
            });
        }
    }

    //手动确认
    private void UserAboardConfirm() {
        // Sends the record id with the longitude and latitude fields as query parameters; the
        // params object itself stays empty.
        RequestParams params = new RequestParams();
        String url = "http://service.carbooking.example/api/travel/UserAboardConfirm?RecordID=" + recordId + "&Longitude=" + longitude + "&Latitude=" + latitude;
        ToastUtils.showMyLoadingDialog(getActivity(), "上车中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                // On success it drops the stored "obaord" flag, closes the loading dialog and
                // reloads, and the new status decides what is shown.
                if (resultBean.isSuccess()) {
                    if (!TextUtils.isEmpty(obaord)) {
                        if ("obaord".equals(obaord)) {
                            mPreferenceUtils.removeKey("obaord");
                        }
                    }
                    ToastUtils.closeLoadingDialog();
                    getRecordDetail();
                } else {
                    ToastUtils.showMyToast(ReservationDetailActivity.this, resultBean.getMessage());
                    mHandle.sendEmptyMessageDelayed(11, 2500);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    /**
     * Removing all pending messages stops delayed 0 and 11 messages from running after destroy.
     * Unregistering pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandle.removeCallbacksAndMessages(null);
        unregisterReceiver(myReseiver);
    }

    /**
     * Asks whether the user has boarded. popupShown is set first so later refreshes do not open a
     * second dialog, and the countdown is cancelled while the dialog is open. Both buttons restart
     * the countdown and clear popupShown. "已上车" also sends the boarding confirmation.
     */
    public void Popup() {
        popupShown = true;
        timer.cancel();
        //LayoutInflater是用来找layout文件夹下的xml布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_staty, null);
        // The dialog uses the custom layout as its body, and its text_content view carries the
        // question.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view); //自定义的对话框，覆盖在标题加按扭类型的对象之上，单独呈现
        TextView tv = (TextView) view.findViewById(R.id.text_content);
        tv.setText("司机准备出发，您已经上车了吗");
        builder.setNegativeButton("已上车", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                timer.start();
                UserAboardConfirm();
                // Clearing the flag after the confirmation is sent means the prompt can open again
                // if a later refresh still reports "接乘中" with the driver's confirmation.
                popupShown = false;
            }
        });
        builder.setPositiveButton("未上车", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                timer.start();
                popupShown = false;
            }
        });
        AlertDialog  dialog = builder.create();
        dialog.show();
    }
}
