/*
 * Lists the saved ride-type alarms, lets the user add an alarm or edit or delete the selected one,
 * and switches each alarm on or off from its row. Each resume runs initAlarm, where getAlarms
 * loads and filters the alarms, selects the first one and sets the buttons' visibility before a
 * fresh adapter is bound. Checkbox changes store the enabled flag through AlarmHandle and then
 * schedule or cancel the alarm through AlarmClockManager.
 */
package com.xz.bazhangcar.activity.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.adapter.BaseMyAdapter;
import com.xz.bazhangcar.adapter.ViewHolder;
import com.xz.bazhangcar.alarm.Alarm;
import com.xz.bazhangcar.alarm.AlarmClockManager;
import com.xz.bazhangcar.alarm.AlarmHandle;
import com.xz.bazhangcar.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AlarmRecordActivity extends BaseActivity {
	@InjectView(R.id.list_alarm)
	ListView listAlarm;
	@InjectView(R.id.btn_update_alarm)
	Button btnUpdateAlarm;
	@InjectView(R.id.btn_delete_alarm)
	Button btnDeleteAlarm;
	@InjectView(R.id.lin_add)
	LinearLayout linAdd;
	/**
	 * The alarm the update and delete buttons act on, reset to the first alarm on each load and
	 * replaced by whichever row is tapped.
	 */
	private Alarm mAlarm;
	private List<Alarm> mAlarmBeans = new ArrayList<Alarm>();
	private BaseMyAdapter mAlarmAdapter;
	/**
	 * Repeat labels indexed by repeat code 0 to 3, read from R.array.repeat_item.
	 */
	private String[] agains;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		textTitle.setText("闹钟记录");
		linAdd.setOnClickListener(this);
		btnDeleteAlarm.setOnClickListener(this);
		btnUpdateAlarm.setOnClickListener(this);
		agains = getResources().getStringArray(R.array.repeat_item);
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_alarm_record;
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
			starActivity(EditAlarmActivity.class, Constants.ALARM_TYPE,
					Constants.ALARM_LINE, "add", "添加");
			break;
		case R.id.btn_update_alarm:
			Intent intent = new Intent();
			intent.setClass(getActivity(), EditAlarmActivity.class);
			// The selected alarm goes to the editor in the "alarm" extra.
			intent.putExtra("alarm", mAlarm);
			intent.putExtra("add", "编辑");
			starIntent(intent);
			break;
		case R.id.btn_delete_alarm:
			showDialogMessage(getActivity(), "确认要删除这个闹钟吗？",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only enabled alarms are scheduled, so only they need cancelling
							// before the record is removed.
							if (mAlarm.enabled == 1) {
								AlarmClockManager.cancelAlarm(
										getApplicationContext(), mAlarm.id);
							}

							dialogMessage.dismiss();
							AlarmHandle.deleteAlarm(getActivity(), mAlarm.id);
							// Reloads so the deleted alarm leaves the list and the buttons hide if
							// no alarms remain.
							initAlarm();
						}
					});
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume picks up alarms that were added or edited in EditAlarmActivity.
		initAlarm();
	}

	private void initAlarm() {
		getAlarms(getActivity());
		mAlarmAdapter = new BaseMyAdapter<Alarm>(getActivity(), mAlarmBeans,
				R.layout.list_item_alarm_record) {

			@Override
			public void convert(ViewHolder helper, Alarm item, int position, int index) {
				helper.setText(R.id.text_time, intTOString(item.hour) + ":"
						+ intTOString(item.minutes));
				helper.setText(R.id.text_repeat, setAgainType(item.repeat));
				// label holds the line start and end separated by '@'
				String[] lines = item.label.split("@");
				helper.setText(R.id.text_line_star, lines[0]);
				helper.setText(R.id.text_line_end, lines[1]);
				// The row whose position equals index is shaded with bg_f2, and the other rows are
				// white.
				if (index == position) {
					helper.setLinBackgroundColor(R.id.lin_alarm,
							getResources().getColor(R.color.bg_f2));
				} else {
					helper.setLinBackgroundColor(R.id.lin_alarm, Color.WHITE);
				}
				CheckBox checkBox = (CheckBox) helper.getView(R.id.check_alarm);
				// A reused row still holds the listener of the alarm it showed before.
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(item.enabled == 1 ? true : false);
				// The listener reads the alarm from the tag when the box is toggled, which ties it
				// to the item this row currently shows.
				checkBox.setTag(item);
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Alarm alarm = (Alarm) buttonView.getTag();
						ContentValues values = new ContentValues();
						values.put(Alarm.Columns.ENABLED, isChecked ? 1 : 0);
						AlarmHandle.updateAlarm(getActivity(), values, alarm.id);
						// Keeps the in-memory item in step with the stored flag, so a rebind shows
						// the new state without a reload.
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
						// Highlights the tapped row and makes its alarm the target of update and
						// delete.
						mAlarmAdapter.setSelect(position);
						mAlarm = mAlarmBeans.get(position);
					}
				});
			}
		};
		listAlarm.setAdapter(mAlarmAdapter);
	}

	/**
	 * Maps a repeat code to its label, so 2 gives agains[2]. Any code outside 0 to 3 gives a fixed
	 * fallback text.
	 */
	private String setAgainType(int repeat) {
		String again = "";
		switch (repeat) {
		case 0:
			again = agains[0];
			break;
		case 1:
			again = agains[1];
			break;
		case 2:
			again = agains[2];
			break;
		case 3:
			again = agains[3];
			break;

		default:
			again = "无";
			break;
		}

		return again;
	}

	private void getAlarms(Context context) {
		mAlarmBeans = AlarmHandle.getAlarms(context);

		// Only alarms of type ALARM_TYPE_RIDE are kept. They are gathered in a separate list
		// because the source list is cleared before they are added back.
		List<Alarm> mlist = new ArrayList<Alarm>();
		for (int i = 0; i < mAlarmBeans.size(); i++) {
			if (mAlarmBeans.get(i).type == Alarm.ALARM_TYPE_RIDE) {
				mlist.add(mAlarmBeans.get(i));
			}
		}
		mAlarmBeans.clear();
		mAlarmBeans.addAll(mlist);

		if (mAlarmBeans != null && mAlarmBeans.size() > 0) {
			mAlarm = mAlarmBeans.get(0);
			btnDeleteAlarm.setVisibility(View.VISIBLE);
			btnUpdateAlarm.setVisibility(View.VISIBLE);
		} else {
			btnDeleteAlarm.setVisibility(View.GONE);
			btnUpdateAlarm.setVisibility(View.GONE);
		}
		// On the first load the adapter is still null, and initAlarm creates it right after this
		// method returns.
		if (mAlarmAdapter != null) {
			mAlarmAdapter.refresh();
		}
	}
}
