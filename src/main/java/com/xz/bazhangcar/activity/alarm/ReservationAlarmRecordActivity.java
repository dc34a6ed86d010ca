/*
 * Shows the user's reservation reminders, loaded from a remote service, in a selectable list, and
 * lets the user add, edit, toggle and delete them. Each onResume runs getAlarm. Its success
 * handler stores the list in mData, sets button and hint visibility, preselects the first entry as
 * currAlarm and rebuilds the adapter through handleDate. Row clicks change currAlarm, which the
 * edit and delete buttons act on. Toggling a row's checkbox posts that item through updateAlarm.
 * Deleting goes through a confirmation dialog, a delayed handler message and deleteAlarm, and then
 * reloads with getAlarm.
 */
package com.xz.bazhangcar.activity.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.xz.bazhangcar.bean.AlarmResultBean;
import com.xz.bazhangcar.bean.ResultBean;
import com.xz.bazhangcar.utils.Constants;
import com.xz.bazhangcar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 闹钟设置
 */
public class ReservationAlarmRecordActivity extends BaseActivity {
    @InjectView(R.id.list_alarm)
    ListView listAlarm;
    @InjectView(R.id.btn_update_alarm)
    Button btnUpdateAlarm;
    @InjectView(R.id.btn_delete_alarm)
    Button btnDeleteAlarm;
    @InjectView(R.id.lin_add)
    LinearLayout linAdd;


    private BaseMyAdapter mAlarmAdapter;
    private List<Alarm> mAlarmBeans = new ArrayList<Alarm>();
    /**
     * Repeat labels loaded in initView. setAgainType indexes this array with 0 to 3, so it needs
     * at least four entries.
     */
    private String[] agains;
    private BaseMyAdapter mDataAdapter;
    /**
     * Server reminders shown in the list. getAlarm replaces this list on each successful load, and
     * row clicks read from it by position.
     */
    private List<AddAlarmBean> mData = new ArrayList<AddAlarmBean>();

    @InjectView(R.id.alarm_clock_t)
    TextView alarm_clock_t;
    /**
     * The reminder that the edit and delete buttons act on. It is set to the first item of each
     * non-empty load and to the clicked row after that. An empty load leaves it unchanged.
     */
    private AddAlarmBean currAlarm;

    /**
     * Routes what == 1 to deleteAlarm. The delete confirmation posts this message with a 300 ms
     * delay instead of calling deleteAlarm directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                deleteAlarm();
            }
        }
    };
    @InjectView(R.id.tishi)
    RelativeLayout tishi;

    @Override
    protected void initView() {
        // Sends clicks from the add row and both buttons to this activity's onClick. The repeat
        // labels must be loaded here, before any row is bound, because setAgainType reads them.
        textTitle.setText(" 提醒记录");
        linAdd.setOnClickListener(this);
        btnDeleteAlarm.setOnClickListener(this);
        btnUpdateAlarm.setOnClickListener(this);
        agains = getResources().getStringArray(R.array.repeat_item);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_reservation_alarm_record;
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
        switch (v.getId()) {
            case R.id.lin_add:
                // Opens EditAlarmActivity in add mode with the reservation alarm type, and passes
                // no current reminder.
                starActivity(EditAlarmActivity.class, Constants.ALARM_TYPE, Constants.ALARM_RESERVATION, "add", "添加");
                break;
            case R.id.btn_update_alarm:
                // Passes currAlarm as the "alarm" extra, so editing relies on a load or a row
                // click having set it.
                Intent intent = new Intent();
                intent.setClass(getActivity(), EditAlarmActivity.class);
                intent.putExtra("alarm", currAlarm);
                intent.putExtra("add", "编辑");
                starIntent(intent);
                break;
            case R.id.btn_delete_alarm:
                showDialogMessage(getActivity(), "确认要删除这个闹钟吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming queues the deletion 300 ms later on mHandler and then closes
                        // the dialog.
                        mHandler.sendEmptyMessageDelayed(1, 300);
                        dialogMessage.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getAlarms(Context context) {
        mAlarmBeans = AlarmHandle.getAlarms(context);
        ArrayList<Alarm> list = new ArrayList<Alarm>();
        for (int i = 0; i < mAlarmBeans.size(); i++) {
            if (mAlarmBeans.get(i).type==Alarm.ALARM_TYPE_RESERVATION){
                list.add(mAlarmBeans.get(i));
            }
        }
        mAlarmBeans.clear();
        mAlarmBeans.addAll(list);
        if (mAlarmBeans!=null&&mAlarmBeans.size()>0){
            btnDeleteAlarm.setVisibility(View.VISIBLE);
            btnUpdateAlarm.setVisibility(View.VISIBLE);
        }else {
            btnDeleteAlarm.setVisibility(View.GONE);
            btnUpdateAlarm.setVisibility(View.GONE);
        }

        if (mAlarmAdapter!=null) {
            mAlarmAdapter.refresh();
        }
    }

    /**
     * Maps a repeat code to its label. Codes -1 and 0 both give agains[0], codes 1 to 3 give the
     * matching entry, and any other value keeps the default string. For example, handleDate passes
     * getType() - 1, so a server type of 3 shows agains[2].
     */
    private String setAgainType(int type) {
        String result = "无";
        switch (type) {
            case -1:
            case 0:
                result = agains[0];
                break;
            case 1:
                result = agains[1];
                break;
            case 2:
                result = agains[2];
                break;
            case 3:
                result = agains[3];
                break;
        }
        return result;
    }

    private void initAlarm() {
        getAlarms(getActivity());
        mAlarmAdapter = new BaseMyAdapter<Alarm>(getActivity(), mAlarmBeans, R.layout.list_item_alarm_record_reservation) {
            @Override
            public void convert(ViewHolder helper, final Alarm item, final int position, int index) {
                helper.setText(R.id.text_time, intTOString(item.hour) + ":" + intTOString(item.minutes));
                helper.setText(R.id.text_again, setAgainType(item.repeat));
                String address = item.label.replaceAll("@", " ");
                helper.setText(R.id.text_address, address);

                if (index == position) {//当前选择
                    helper.setLinBackgroundColor(R.id.lin_alarm, getResources().getColor(R.color.bg_f2));
                } else {
                    helper.setLinBackgroundColor(R.id.lin_alarm, Color.WHITE);
                }

                CheckBox checkBox = (CheckBox) helper.getView(R.id.check_alarm);
                checkBox.setChecked(item.enabled == 1);
                checkBox.setTag(item);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Alarm alarm = (Alarm) buttonView.getTag();
                        ContentValues values = new ContentValues();
                        values.put(Alarm.Columns.ENABLED, isChecked ? 1 : 0);
                        AlarmHandle.updateAlarm(getActivity(), values, alarm.id);
                        mAlarmBeans.get(position).enabled = isChecked ? 1 : 0;
                        if (isChecked) {
                            AlarmClockManager.setAlarm(getActivity(), alarm);
                        } else {
                            AlarmClockManager.cancelAlarm(getActivity(), alarm.id);
                        }
                    }
                });
                LinearLayout lin_alarm = (LinearLayout) helper.getView(R.id.lin_alarm);
                lin_alarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlarmAdapter.setSelect(position);
                        currAlarm = mData.get(position);
                    }
                });
            }
        };
        listAlarm.setAdapter(mAlarmAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from
        // EditAlarmActivity.
        getAlarm();
    }

    /**
     * Builds a new adapter over the current mData and installs it on the list, replacing the
     * previous one. A new adapter is needed because each successful load assigns a new list object
     * to mData.
     */
    private void handleDate() {
        mDataAdapter = new BaseMyAdapter<AddAlarmBean>(getActivity(), mData, R.layout.list_item_alarm_record_reservation) {
            @Override
            public void convert(ViewHolder helper, final AddAlarmBean item, final int position, int index) {
                helper.setText(R.id.text_time, intTOString(item.getHour()) + ":" + intTOString(item.getMinute()));
                // The label is chosen from type - 1 before type 0 is rewritten. Type 1 gives code
                // 0, which shows agains[0]. Type 0 gives code -1, which also shows agains[0], and
                // the item's type is then stored as 1. The stored value is what a later
                // updateAlarm or edit sends.
                helper.setText(R.id.text_again, setAgainType(item.getType() - 1));
                if (item.getType() == 0) item.setType(1);
                helper.setText(R.id.text_address, item.getAboardPoint());

                // Highlights the row whose position equals index with bg_f2 and paints every other
                // row white.
                if (index == position) {//当前选择
                    helper.setLinBackgroundColor(R.id.lin_alarm, getResources().getColor(R.color.bg_f2));
                } else {
                    helper.setLinBackgroundColor(R.id.lin_alarm, Color.WHITE);
                }

                CheckBox checkBox = (CheckBox) helper.getView(R.id.check_alarm);
                checkBox.setChecked(item.getStatus() == 1);
                // The item is stored as the checkbox tag and read back in the listener, so a
                // toggle changes the item that was bound to that view.
                checkBox.setTag(item);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        AddAlarmBean alarm = (AddAlarmBean) buttonView.getTag();
                        // Status 1 is enabled and 0 is disabled, matching the check test above.
                        // The whole item is then posted to the server.
                        alarm.setStatus(isChecked ? 1 : 0);
                        updateAlarm(alarm);
                    }
                });
                LinearLayout lin_alarm = (LinearLayout) helper.getView(R.id.lin_alarm);
                lin_alarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a row highlights it and makes it the target of the edit and
                        // delete buttons.
                        mDataAdapter.setSelect(position);
                        currAlarm = mData.get(position);
                    }
                });
            }
        };
        listAlarm.setAdapter(mDataAdapter);
    }


    //拿到数据获取闹钟
    private void getAlarm() {
        RequestParams params = new RequestParams();
        int userId = mPreferenceUtils.getIntParam("user_id");
        // Requests only the first page of at most four reminders for the stored user id. The query
        // is built into the URL, so the empty params object adds nothing.
        String url = "http://service.alarmapp.example/api/Travel/GeIdleAlarmClockByUserID?UserID=" + userId + "&PageIndex=1&PageSize=4";
        // The loading dialog opened here is closed on every path: on success, with the server's
        // message on a reported failure, and with the error text on a transport failure.
        ToastUtils.showMyLoadingDialog(getActivity(), "加载中...");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                AlarmResultBean alarmResultBean = mGson.fromJson(result, AlarmResultBean.class);
                if (alarmResultBean.isSuccess()) {
                    ToastUtils.closeLoadingDialog();
                    // mData is replaced rather than filled, which is why handleDate builds a fresh
                    // adapter below.
                    mData = alarmResultBean.getData();

                    // The bound views are nulled when the activity's views are reset, so a late
                    // response stops here. The loading dialog has already been closed above.
                    if (btnDeleteAlarm == null || btnUpdateAlarm == null) return;
                    // An empty or missing list hides the edit and delete buttons, shows the tishi
                    // hint, and puts an empty list in place so the adapter has something to bind.
                    if (mData == null || mData.size() == 0) {
                        btnDeleteAlarm.setVisibility(View.GONE);
                        btnUpdateAlarm.setVisibility(View.GONE);
                        tishi.setVisibility(View.VISIBLE);
                        mData = new ArrayList<AddAlarmBean>();
                    } else {
                        btnDeleteAlarm.setVisibility(View.VISIBLE);
                        btnUpdateAlarm.setVisibility(View.VISIBLE);
                        tishi.setVisibility(View.GONE);
                        currAlarm = mData.get(0);
                        // Four matches the page size in the request, so at four items the add row
                        // is hidden. With three loaded items it stays visible.
                        if (mData.size() == 4) {
                            linAdd.setVisibility(View.GONE);
                        } else {
                            linAdd.setVisibility(View.VISIBLE);
                        }
                    }
                    handleDate();
                } else {
                    ToastUtils.closeLoadingDialog(alarmResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.closeLoadingDialog(s);
            }
        });
    }

    /**
     * Posts the item as JSON with the client id attached. clientid is read from preferences only
     * while it is empty, and the cached value is reused after that. Only a failure reported by the
     * server is shown. Transport errors go to the base class's errorListener, and a success
     * changes nothing locally.
     */
    private void updateAlarm(AddAlarmBean addAlarmBean) {
        if (TextUtils.isEmpty(clientid)) {
            clientid = mPreferenceUtils.getStringParam("clientid");
        }
        addAlarmBean.setAPPClientID(clientid);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://service.alarmapp.example/api/Travel/IdleAlarmClockUpData",
                addAlarmBean.toJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String result = jsonObject.toString();
                        ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                        if (!resultBean.isSuccess()) {
                            ToastUtils.showMyToast(getActivity(), resultBean.getMessage());
                        }
                    }
                }, errorListener());
        executeRequest(request);
    }

    /**
     * Deletes currAlarm by id with a GET request. On success it reloads through getAlarm, which
     * also moves currAlarm to the new first item. On failure it shows a toast and leaves the list
     * as it was.
     */
    private void deleteAlarm() {
        RequestParams params = new RequestParams();
        String url = "http://service.alarmapp.example/api/Travel/IdleAlarmClockDelete?ID=" + currAlarm.getId();
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                ResultBean resultBean = mGson.fromJson(result, ResultBean.class);
                if (resultBean.isSuccess()) {
                    getAlarm();
                } else {
                    ToastUtils.showMyToast(getActivity(), resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMyToast(getActivity(), getString(R.string.service_error));
            }
        });
    }
}
