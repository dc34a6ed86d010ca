/*
 * Lets the user create or edit an alarm, either a reservation alarm or a line alarm, with hour and
 * minute wheels bounded by time windows read from preferences. onCreate picks the mode from the
 * intent extras and loads the windows. It fills the wheels through initAdd, initLocal or
 * initUpdate, and for a line alarm it fetches the bought routes and then builds the route picker.
 * The wheel listeners, the repeat screen's result and the route picker all write into shared
 * fields (hours, minute, repeat, routeId, remark), which the save button reads later. Saving posts
 * a new alarm, posts an edited server alarm, or rewrites a local line alarm; a new line alarm is
 * also stored and scheduled on the phone once the server accepts it.
 */
package com.xz.bazhangcar.activity.alarm;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.alarm.Alarm;
import com.xz.bazhangcar.alarm.AlarmClockManager;
import com.xz.bazhangcar.alarm.AlarmHandle;
import com.xz.bazhangcar.bean.AddAlarmBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.bean.RideResultBean;
import com.xz.bazhangcar.bean.RideRouteBean;
import com.xz.bazhangcar.pop.CheckPopwindow;
import com.xz.bazhangcar.utils.Constants;
import com.xz.bazhangcar.utils.ToastUtils;
import com.xz.bazhangcar.view.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for creating or editing a ride alarm. With no "alarm" extra it creates one of the type
 * given in Constants.ALARM_TYPE. With one, it edits that alarm: an AddAlarmBean as a reservation
 * alarm, a local alarm.Alarm as a line alarm. Saving posts the form as JSON and closes the screen
 * on success; a line alarm is also stored on the phone and scheduled.
 */
public class EditAlarmActivity extends BaseActivity {

    /**
     * Repeat label shown on the form and passed to the repeat screen; setAgainType maps it to
     * repeat.
     */
    private String again_type = "工作日";
    /**
     * Alarm.ALARM_TYPE_RESERVATION or Alarm.ALARM_TYPE_RIDE, set in onCreate from alarm_type; it
     * decides the route check on save and whether addAlarm also stores the alarm locally.
     */
    private int type;
    private String phoneNumber;
    private String communityAddress;
    /**
     * Chosen hour and minute as wheel text, e.g. "07" and "30"; both are parsed with
     * Integer.parseInt on save, so they must stay numeric.
     */
    private String hours;
    private String minute;
    @InjectView(R.id.lin_again)
    LinearLayout linAgain;
    @InjectView(R.id.wheel_hour)
    WheelView wheelHour;
    @InjectView(R.id.wheel_minute)
    WheelView wheelMinute;
    @InjectView(R.id.text_again)
    TextView textAgain;
    @InjectView(R.id.btn_save)
    Button btnSave;
    @InjectView(R.id.img_right)
    ImageView imgRight;
    @InjectView(R.id.lin_line)
    LinearLayout linLine;
    private CheckPopwindow checkLinePop;
    private BaseMyAdapter<RideRouteBean> lineAdapter;
    private ListView list_line;
    @InjectView(R.id.lin_local)
    LinearLayout linLocal;
    /**
     * The server alarm being edited; onCreate leaves at most one of alarm and localAlarm non-null.
     */
    private AddAlarmBean alarm;
    /**
     * The local line alarm being edited, from AlarmRecordActivity; null otherwise.
     */
    private Alarm localAlarm;
    /**
     * Route ID of the chosen line. It is set from the edited local alarm, else from the first route
     * when the list loads, and from each later pick.
     */
    private int routeId = 0;
    /**
     * Repeat index 0 to 3, the position of again_type in agains; the server stores it as repeat +
     * 1.
     */
    private int repeat = 0;
    private int repeatOld = 0;
    private int starHour = 9;
    private int endHourWorkDay = 17;
    private int endHourSunDay = 19;
    private int endMinuteSunDay = 30;
    private String remark;
    /**
     * True only for a new alarm, which sends save to addAlarm instead of the two edit paths.
     */
    private boolean isNew = false;
    @InjectView(R.id.text_line)
    TextView textLine;
    @InjectView(R.id.edit_address)
    EditText editAddress;
    @InjectView(R.id.edit_phone)
    EditText editPhone;
    @InjectView(R.id.edit_remark)
    EditText editRemark;
    @InjectView(R.id.text_time_message)
    TextView textTimeMessage;
    private String[] agains;
    private String alarm_type;
    /**
     * Time windows from preferences, each parsed as start~end with hour:minute on both sides, e.g.
     * "07:30~09:00". xian_work and xian_week bound reservation hours on weekdays and weekends;
     * mang_zao and mang_wan are the first and second peak windows for line alarms.
     */
    private String xian_week;
    private String xian_work;
    private String mang_wan;
    private String mang_zao;
    private String bellPath;

    private int page_index = 1;// 分页初始页
    /**
     * page_index is never advanced in this class, so at most page_size routes are requested.
     */
    private int page_size = 5;// 分页大小
    private int all_page = 0;//总页数
    public int community_id = 0;

    /**
     * Replaced by the list from getRides before initPop builds the adapter on it.
     */
    private List<RideRouteBean> mRideRouteBeans = new ArrayList<>();

    @Override
    protected void initView() {
        textTitle.setText("编辑");
        linAgain.setOnClickListener(this);
        linLine.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        agains = getResources().getStringArray(R.array.repeat_item);
    }

    /**
     * 创建线路选择弹出窗
     */
    private void initPop() {
        // initPop runs only after getRides succeeds; until then checkLinePop is null, and tapping
        // the line row only turns the arrow.
        checkLinePop = new CheckPopwindow(R.layout.pop_list, getActivity());
        list_line = checkLinePop.getListView();
        lineAdapter = new BaseMyAdapter<RideRouteBean>(getActivity(), mRideRouteBeans, R.layout.list_item_check) {
            @Override
            public void convert(ViewHolder helper, RideRouteBean item, int position, int index) {
                helper.setText(R.id.text_check, item.getStartPoint() + "——" + item.getEndPoint());
                // index is the adapter's selected position, so only the picked row gets the
                // highlight colour.
                if (index == position) {
                    helper.setLinBackgroundColor(R.id.lin_check, getResources().getColor(R.color.bg_f2));
                } else {
                    helper.setLinBackgroundResource(R.id.lin_check, R.drawable.tabrow_w_select);
                }
            }
        };
        list_line.setAdapter(lineAdapter);
        list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lineAdapter.setSelect(position);
                // remark joins start and end with "——"; saveLocal turns that separator into '@'
                // for the stored label.
                remark = mRideRouteBeans.get(position).getStartPoint() + "——" + mRideRouteBeans.get(position).getEndPoint();
                textLine.setText(remark);
                checkLinePop.dismiss();
                // saveLocal stores the picked route's ID with the alarm.
                routeId = mRideRouteBeans.get(position).getRouteID();
            }
        });
        checkLinePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rotating from 0 to 0 snaps the arrow back to rest after the 90-degree turn made
                // when the row was tapped.
                ObjectAnimator animation = ObjectAnimator.ofFloat(imgRight, "rotation", 0f, 0f);
                animation.setDuration(300);
                animation.start();
            }
        });
        // Preselects the first route unless an edited alarm has one; an empty list leaves none.
        if (routeId == 0 && !mRideRouteBeans.isEmpty()) {
            remark = mRideRouteBeans.get(0).getStartPoint() + "——" + mRideRouteBeans.get(0).getEndPoint();
            routeId = mRideRouteBeans.get(0).getRouteID();
        }
        // With no routes and no edited alarm, remark is still null here, and save is refused with
        // a toast.
        textLine.setText(remark);

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_edit_alarm;
    }

    @Override
    protected BaseActivity getActivity() {
        return EditAlarmActivity.this;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onClickCheck()) {
            switch (v.getId()) {
                case R.id.lin_again:
                    // Request code 1; the chosen label comes back in onActivityResult.
                    starActivity(AgainAlarmActivity.class, 1, Constants.AGAIN_TYPE, again_type);
                    break;
                case R.id.lin_line:
                    // The arrow turns on every tap, whether the picker then opens or closes; the
                    // dismiss listener turns it back.
                    ObjectAnimator animation = ObjectAnimator.ofFloat(imgRight, "rotation", 0f, 90f);
                    animation.setDuration(300);
                    animation.start();
                    if (checkLinePop != null) {
                        if (checkLinePop.isShowing()) {
                            checkLinePop.dismiss();
                        } else {
                            checkLinePop.showAsDropDown(v);
                        }
                    }
                    break;
                case R.id.btn_save:
                    // A line alarm needs a route; remark stays null until one is loaded or picked.
                    if (type == Alarm.ALARM_TYPE_RIDE && remark == null) {
                        ToastUtils.showShort("请选择线路！");
                        break;
                    }
                    // isNew is set by initAdd, initLocal or initUpdate during onCreate.
                    if (isNew) {
                        addAlarm();
                    } else if (localAlarm != null) {
                        saveLocal();
                        cancelActivity();
                    } else {
                        updateAlarm();
                    }
                    break;
            }
        }
    }

    /**
     * Blank form text is sent as a single space, not as an empty string.
     */
    private String getString(String text) {
        return TextUtils.isEmpty(text) ? " " : text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked; only a non-empty label updates the text
        // and repeat.
        if (data == null) {
            return;
        }
        again_type = data.getStringExtra(Constants.AGAIN_TYPE);
        if (!TextUtils.isEmpty(again_type)) {
            textAgain.setText(again_type);
            setAgainType();
        }
    }

    private void setAgainType() {
        // Example: a label equal to agains[2] sets repeat to 2; a label matching none of the four
        // leaves repeat as it was.
        if (again_type.equals(agains[0])) {
            repeat = 0;
        } else if (again_type.equals(agains[1])) {
            repeat = 1;
        } else if (again_type.equals(agains[2])) {
            repeat = 2;
        } else if (again_type.equals(agains[3])) {
            repeat = 3;
        }
    }

    /**
     * 获取时间等参数
     */
    private void getTimeData() {
        // Must run before initAdd, initUpdate and the time message, which all parse these windows.
        xian_week = mPreferenceUtils.getStringParam("xian_week");
        xian_work = mPreferenceUtils.getStringParam("xian_work");
        mang_wan = mPreferenceUtils.getStringParam("mang_wan");
        mang_zao = mPreferenceUtils.getStringParam("mang_zao");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String str = getIntent().getStringExtra("add");
        textTitle.setText(str);
        // An alarm extra means edit mode: an AddAlarmBean uses the reservation layout, a local
        // Alarm the line layout.
        Serializable extra = getIntent().getSerializableExtra("alarm");
        // An Alarm extra is a local line alarm; any other non-null extra must be an AddAlarmBean,
        // or the cast fails.
        localAlarm = extra instanceof Alarm ? (Alarm) extra : null;
        alarm = localAlarm == null ? (AddAlarmBean) extra : null;
        getTimeData();
        if (alarm == null) {
            alarm_type = localAlarm != null ? Constants.ALARM_LINE : getIntent().getStringExtra(Constants.ALARM_TYPE);
            // initAdd fills the wheels and sets isNew; for a local edit, initLocal then moves the
            // selection to the stored time and sets isNew back to false.
            initAdd();
            if (localAlarm != null) {
                initLocal();
            }
        } else {
            alarm_type = Constants.ALARM_RESERVATION;
            initUpdate();
        }
        if (alarm_type.equals(Constants.ALARM_RESERVATION)) {
            type = Alarm.ALARM_TYPE_RESERVATION;
            linLine.setVisibility(View.GONE);
            linLocal.setVisibility(View.VISIBLE);
            textTimeMessage.setText("工作日" + xian_work + ",节假日" + xian_week);
        } else {
            type = Alarm.ALARM_TYPE_RIDE;
            // Only line alarms need routes, so only they fetch the list and build the picker.
            getRides();
            linLine.setVisibility(View.VISIBLE);
            linLocal.setVisibility(View.GONE);
            textTimeMessage.setText("仅限工作日早高峰" + mang_zao + "，晚高峰" + mang_wan);
        }
        // Default phone comes from the logged-in user, if any, and the default address from the
        // COMMUNITY preference.
        if (mUserInfoEntity != null) phoneNumber = mUserInfoEntity.getMobilePhone();
        communityAddress = mPreferenceUtils.getStringParam("COMMUNITY");

        // Defaults for a new alarm; an edited one keeps the address and phone initUpdate filled in.
        if (alarm == null && editAddress != null && editPhone != null){
            editAddress.setText(communityAddress);
            editPhone.setText(phoneNumber);
        }
    }

    private void initAdd() {
        isNew = true;
        // 选择时间点
        if(alarm_type.equals(Constants.ALARM_RESERVATION)){
            // getXianTime and getMangTime both also attach the wheel listeners, so the wheels are
            // live from here on.
            wheelHour.setData(getXianTime());
        }else {
            wheelHour.setData(getMangTime());
        }
        wheelMinute.setData(getMinute());
        Calendar currentTime = Calendar.getInstance();
        // Starts on the first hour and first minute; hours and minute are read back from the
        // wheels so that saving works without any scrolling.
        wheelHour.setDefault(0);
        wheelMinute.setDefault(0);
        wheelHour.getSelected();
        hours = wheelHour.getSelectedText() + "";
        minute = wheelMinute.getSelectedText() + "";
        // A new alarm starts with repeat 0, the first label.
        again_type = showAgainType(0);
        textAgain.setText(again_type);
    }

    /**
     * Fills the form from the local line alarm: its time, repeat and route.
     */
    private void initLocal() {
        isNew = false;
        // The hour wheel holds peak hours, so the stored hour is found by its position in
        // getMangTime's list; the stored minute is used directly as the minute wheel's index.
        wheelHour.setDefault(getMangTime().indexOf(intTOString(localAlarm.hour)));
        wheelMinute.setDefault(localAlarm.minutes);
        hours = localAlarm.hour + "";
        minute = localAlarm.minutes + "";
        repeat = localAlarm.repeat;
        again_type = showAgainType(repeat);
        textAgain.setText(again_type);
        // saveLocal keeps the route ID in the alarm's vibrate field.
        routeId = localAlarm.vibrate;
        // Turns the stored '@' separator back into "——" so the label matches the picker's text.
        remark = localAlarm.label.replace("@", "——");
    }

    /**
     * Stores the line alarm on the phone (a new row, or the edited one) and schedules it. The label
     * keeps start and end apart with '@', as AlarmRecordActivity reads it.
     */
    private void saveLocal() {
        // Reusing the edited alarm keeps its id, which selects the row that updateAlarm rewrites.
        Alarm a = localAlarm != null ? localAlarm : new Alarm();
        a.hour = Integer.parseInt(hours);
        a.minutes = Integer.parseInt(minute);
        a.type = type;
        a.repeat = repeat;
        a.vibrate = routeId;
        // remark is non-null here: onClick refuses a line-alarm save without it, and addAlarm
        // calls this only for line alarms.
        a.label = remark.replace("——", "@");
        a.enabled = 1;
        if (localAlarm == null) {
            AlarmHandle.addAlarm(this, a);
        } else {
            AlarmHandle.updateAlarm(this, AlarmHandle.values(a), a.id);
        }
        // Scheduled both for a new row and after an update.
        AlarmClockManager.setAlarm(this, a);
    }

    /**
     * Zero-padded hours 08 through 20, the same list as getDate(8, 20).
     */
    public ArrayList<String> getDate() {
        ArrayList<String> mDatas = new ArrayList<>();
        for (int i = 8; i < 21; i++) {
            if (i < 10) {
                mDatas.add("0" + i);
            } else {
                mDatas.add(i + "");
            }
        }
        return mDatas;
    }

    private void initUpdate() {
        isNew = false;
        // 选择时间点
        ArrayList<String> datas = new ArrayList<>();
        // The windows whose opening and closing minutes bound the list's first and last hour: the
        // peaks, or the idle window getXianTime picks for today.
        String first = mang_zao, last = mang_wan;
        // The minute wheel is cut at the list's first and last hour, as the hour listener does
        // when the user scrolls.
        if(alarm_type.equals(Constants.ALARM_RESERVATION)){
            datas = getXianTime();
            Calendar ca = Calendar.getInstance();
            // Saturday and Sunday use xian_week and other days xian_work, matching getXianTime.
            first = last = ca.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || ca.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? xian_week : xian_work;
            wheelHour.setData(datas);
            // If no entry matches the stored hour, the hour wheel keeps its default.
            for (int i = 0; i < datas.size(); i++) {
                if (Integer.parseInt(datas.get(i)) == alarm.getHour()){
                    wheelHour.setDefault(i);
                }
            }
        }else {
            datas = getMangTime();
            wheelHour.setData(datas);
            for (int i = 0; i < datas.size(); i++) {
                if (Integer.parseInt(datas.get(i)) == alarm.getHour()){
                    wheelHour.setDefault(i);
                }
            }
        }
        // At the last hour the minutes run from 0 to the closing minute, so the stored minute is
        // its own index. Example: window "…~19:30", alarm 19:10 gives minutes 00..30 and index 10.
        if(Integer.parseInt(datas.get(datas.size() - 1)) == alarm.getHour()){
            wheelMinute.setData(getDate(0 , Integer.parseInt(last.split("~")[1].split(":")[1])));
            wheelMinute.setDefault(alarm.getMinute());
        }else if (Integer.parseInt(datas.get(0)) == alarm.getHour()){
            wheelMinute.setData(getDate(Integer.parseInt(first.split("~")[0].split(":")[1]), 59));
            wheelMinute.setDefault(alarm.getMinute() - Integer.parseInt(first.split("~")[0].split(":")[1]));
        }else {
            wheelMinute.setData(getMinute());
            wheelMinute.setDefault(alarm.getMinute());
        }
        hours = alarm.getHour() + "";
        minute = alarm.getMinute() + "";
        editAddress.setText(alarm.getAboardPoint());
        editPhone.setText(alarm.getMobilePhone());
        editRemark.setText(alarm.getRemark());
        // The server type is 1-based; subtracting 1 gives the repeat index, e.g. type 3 shows
        // agains[2].
        textAgain.setText(showAgainType(alarm.getType() - 1));
        again_type = showAgainType(alarm.getType() - 1);
        repeat = alarm.getType() - 1;
    }


    /**
     * 闲时叫车获取时间
     */
    private ArrayList<String> getXianTime() {
        String starH = null;
        String endH = null;
        Calendar ca = Calendar.getInstance();
        // Example: xian_work "09:30~17:00" gives starH "09" and endH "17", so the hour list is 09
        // through 17.
        if (!(ca.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || ca.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            starH = xian_work.split("~")[0].split(":")[0];
            endH = xian_work.split("~")[1].split(":")[0];
            // These listeners keep hours and minute in step with the wheels. When the chosen hour
            // is a window's boundary hour, the minute wheel is cut to start at the window's opening
            // minute or to end at its closing minute.
            wheelHour.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    hours = text;
                    if (Integer.parseInt(xian_work.split("~")[0].split(":")[1]) > 0 &&
                            Integer.parseInt(xian_work.split("~")[0].split(":")[0]) == Integer.parseInt(text)) {
                        wheelMinute.setData(getDate(Integer.parseInt(xian_work.split("~")[0].split(":")[1]), 59));
                    } else if (Integer.parseInt(xian_work.split("~")[1].split(":")[1]) >= 0 &&
                            Integer.parseInt(xian_work.split("~")[1].split(":")[0]) == Integer.parseInt(text)) {
                        wheelMinute.setData(getDate(0, Integer.parseInt(xian_work.split("~")[1].split(":")[1])));
                    } else {
                        wheelMinute.setData(getMinute());
                    }
                    // The minute wheel's data was just replaced, so minute is read again from it
                    // instead of keeping a value from the old list.
                    minute = wheelMinute.getSelectedText();
                }

                @Override
                public void selecting(int id, String text) {
                }
            });
            wheelMinute.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    minute = text;
                }

                @Override
                public void selecting(int id, String text) {
                }
            });
        } else {
            // Weekend branch: the same listeners, built on xian_week.
            starH = xian_week.split("~")[0].split(":")[0];
            endH = xian_week.split("~")[1].split(":")[0];
            wheelHour.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    hours = text;
                    if (Integer.parseInt(xian_week.split("~")[0].split(":")[1]) > 0 &&
                            Integer.parseInt(xian_week.split("~")[0].split(":")[0]) == Integer.parseInt(text)) {
                        wheelMinute.setData(getDate(Integer.parseInt(xian_week.split("~")[0].split(":")[1]), 59));
                    } else if (Integer.parseInt(xian_week.split("~")[1].split(":")[1]) >= 0 &&
                            Integer.parseInt(xian_week.split("~")[1].split(":")[0]) == Integer.parseInt(text)) {
                        wheelMinute.setData(getDate(0, Integer.parseInt(xian_week.split("~")[1].split(":")[1])));
                    } else {
                        wheelMinute.setData(getMinute());
                    }
                    minute = wheelMinute.getSelectedText();
                }

                @Override
                public void selecting(int id, String text) {
                }
            });
            wheelMinute.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    minute = text;
                }

                @Override
                public void selecting(int id, String text) {
                }
            });
        }
        return getDate(Integer.parseInt(starH), Integer.parseInt(endH));
    }

    /**
     * 忙时叫车获取时间
     */
    private ArrayList<String> getMangTime() {
        // First peak's hours, then second's, in one list. Example: "07:00~09:00" and "17:30~19:00"
        // give 07, 08, 09, 17, 18, 19.
        ArrayList<String> mDatas = new ArrayList<>();
        String starHz = mang_zao.split("~")[0].split(":")[0];
        String endHz = mang_zao.split("~")[1].split(":")[0];
        String starHw = mang_wan.split("~")[0].split(":")[0];
        String endHw = mang_wan.split("~")[1].split(":")[0];
        wheelHour.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                hours = text;
                // Checks first-window start, first-window end, second-window start and
                // second-window end in that order and takes the first match, so an hour shared by
                // both windows gets the first window's cut.
                if (Integer.parseInt(mang_zao.split("~")[0].split(":")[1]) > 0 &&
                        Integer.parseInt(mang_zao.split("~")[0].split(":")[0]) == Integer.parseInt(text)) {
                    wheelMinute.setData(getDate(Integer.parseInt(mang_zao.split("~")[0].split(":")[1]), 59));
                } else if (Integer.parseInt(mang_zao.split("~")[1].split(":")[1]) >= 0 &&
                        Integer.parseInt(mang_zao.split("~")[1].split(":")[0]) == Integer.parseInt(text)) {
                    wheelMinute.setData(getDate(0, Integer.parseInt(mang_zao.split("~")[1].split(":")[1])));
                } else if (Integer.parseInt(mang_wan.split("~")[0].split(":")[1]) > 0 &&
                        Integer.parseInt(mang_wan.split("~")[0].split(":")[0]) == Integer.parseInt(text)) {
                    wheelMinute.setData(getDate(Integer.parseInt(mang_wan.split("~")[0].split(":")[1]), 59));
                } else if (Integer.parseInt(mang_wan.split("~")[1].split(":")[1]) >= 0 &&
                        Integer.parseInt(mang_wan.split("~")[1].split(":")[0]) == Integer.parseInt(text)) {
                    wheelMinute.setData(getDate(0, Integer.parseInt(mang_wan.split("~")[1].split(":")[1])));
                } else {
                    wheelMinute.setData(getMinute());
                }
                minute = wheelMinute.getSelectedText();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wheelMinute.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                minute = text;
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mDatas.addAll(getDate(Integer.parseInt(starHz), Integer.parseInt(endHz)));
        mDatas.addAll(getDate(Integer.parseInt(starHw), Integer.parseInt(endHw)));
        return mDatas;
    }

    /**
     * Inclusive at both ends and zero-padded below 10; star greater than end gives an empty list.
     * Example: getDate(7, 10) gives 07, 08, 09, 10.
     */
    private ArrayList<String> getDate(int star, int end) {
        ArrayList<String> mDatas = new ArrayList<>();
        for (int i = star; i < end + 1; i++) {
            if (i < 10) {
                mDatas.add("0" + i);
            } else {
                mDatas.add(i + "");
            }
        }
        return mDatas;
    }

    /**
     * Inverse of setAgainType; any index outside 0 to 3 returns the fixed fallback label.
     */
    private String showAgainType(int repeat) {
        String type = "无";
        switch (repeat) {
            case 0:
                type = agains[0];
                break;
            case 1:
                type = agains[1];
                break;
            case 2:
                type = agains[2];
                break;
            case 3:
                type = agains[3];
                break;
        }
        return type;
    }

    /**
     * 获取已购线路列表
     */
    private void getRides() {
        RequestParams params = new RequestParams();
        community_id = mPreferenceUtils.getIntParam("community_id");
        String url = "http://service.carapp.example/api/Travel/GetBuyRide?CommunityID=" + community_id + "&PageIndex=" + page_index + "&PageSize=" + page_size;
        ToastUtils.showMyLoadingDialog(getActivity(), "加载线路中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                RideResultBean mRideResultBean = mGson.fromJson(result, RideResultBean.class);
                // On success the route list replaces mRideRouteBeans and initPop builds the picker
                // on it; otherwise the server's message closes the loading dialog.
                if (mRideResultBean.isSuccess()) {
                    ToastUtils.closeLoadingDialog();
                    mRideRouteBeans = mRideResultBean.getData().getBuyRouteList();
                    initPop();
                } else {
                    ToastUtils.closeLoadingDialog(mRideResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // With an int argument this calls the Activity's resource getString, not the
                // private getString(String).
                ToastUtils.closeLoadingDialog(getString(R.string.service_error));
            }
        });
    }

    /**
     * 添加闹钟
     */
    private void addAlarm() {
        // With no clientid yet, this only loads it from preferences and sends nothing; the alarm
        // is posted on a later tap once clientid is non-empty.
        if (TextUtils.isEmpty(clientid)) {
            clientid = mPreferenceUtils.getStringParam("clientid");
        } else {
            AddAlarmBean bean = new AddAlarmBean();
            bean.setUserID(mUserInfoEntity.getUserID());
            bean.setAboardPoint(getString(editAddress.getText().toString()));
            bean.setHour(Integer.parseInt(hours));
            bean.setMinute(Integer.parseInt(minute));
            bean.setMobilePhone(getString(editPhone.getText().toString()));
            bean.setRemark(getString(editRemark.getText().toString()));
            bean.setStatus(1);
            // Stored 1-based: repeat 0 is sent as type 1.
            bean.setType(repeat + 1);
            bean.setAPPClientID(clientid);
            bean.setSystemType("1");
            ToastUtils.showMyLoadingDialog(getActivity(), "添加闹铃中...");
            executeRequest(new JsonObjectRequest(Request.Method.POST, "http://service.carapp.example/api/Travel/IdleAlarmClockAdd", bean.toJson(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            String result = jsonObject.toString();
                            ResultBean mBean = mGson.fromJson(result, ResultBean.class);
                            if (mBean.isSuccess()) {
                                ToastUtils.closeLoadingDialog();
                                // Only line alarms are also kept on the phone, and only after the
                                // server has accepted them.
                                if (type == Alarm.ALARM_TYPE_RIDE) {
                                    saveLocal();
                                }
                                ToastUtils.showShort("闹钟添加成功！");
                                cancelActivity();
                            } else {
                                ToastUtils.closeLoadingDialog(mBean.getMessage());
                            }
                        }
                    }, errorListener()));
        }
    }

    /**
     * 修改闹钟信息
     */
    private void updateAlarm() {
        // Same clientid rule as addAlarm: the first tap may only load it.
        if (TextUtils.isEmpty(clientid)) {
            clientid = mPreferenceUtils.getStringParam("clientid");
        } else {
            // Changes the passed-in alarm in place before posting it; unlike addAlarm, no loading
            // dialog is shown.
            alarm.setAboardPoint(getString(editAddress.getText().toString()));
            alarm.setHour(Integer.parseInt(hours));
            alarm.setMinute(Integer.parseInt(minute));
            alarm.setMobilePhone(getString(editPhone.getText().toString()));
            alarm.setRemark(getString(editRemark.getText().toString()));
            alarm.setStatus(1);
            alarm.setType(repeat + 1);
            alarm.setAPPClientID(clientid);
            alarm.setSystemType("1");
            executeRequest(new JsonObjectRequest(Request.Method.POST, "http://service.carapp.example/api/Travel/IdleAlarmClockUpData", alarm.toJson(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            String result = jsonObject.toString();
                            ResultBean mBean = mGson.fromJson(result, ResultBean.class);
                            if (mBean.isSuccess()) {
                                cancelActivity();
                            } else {
                                // On refusal the screen stays open and shows the server's message.
                                ToastUtils.showMyToast(getActivity(), mBean.getMessage());
                            }
                        }
                    }, errorListener()));
        }
    }

    private static final int ON = 1;
    private static final int OFF = 0;

}
