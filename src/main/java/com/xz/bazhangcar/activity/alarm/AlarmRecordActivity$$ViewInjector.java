/*
 * Binds the alarm record screen's list, update and delete buttons and add row to the matching
 * fields of an AlarmRecordActivity, after the base injector has bound its own views, and nulls
 * those four fields again on reset.
 */
package com.xz.bazhangcar.activity.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class AlarmRecordActivity$$ViewInjector<T extends AlarmRecordActivity>
		extends
		BaseActivity$$ViewInjector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Lets the base injector bind the fields declared in BaseActivity before this screen's own
		// fields are bound.
		super.inject(finder, target, source);

		View view;
		// findRequiredView fails when the id is absent from the layout, and the quoted field name
		// is used in its error message.
		view = (View) finder.findRequiredView(source, R.id.list_alarm, "field 'listAlarm'");
		target.listAlarm = (ListView) finder.castView(view, R.id.list_alarm, "field 'listAlarm'");
		view = (View) finder.findRequiredView(source, R.id.btn_update_alarm, "field 'btnUpdateAlarm'");
		target.btnUpdateAlarm = (Button) finder.castView(view, R.id.btn_update_alarm, "field 'btnUpdateAlarm'");
		view = (View) finder.findRequiredView(source, R.id.btn_delete_alarm, "field 'btnDeleteAlarm'");
		target.btnDeleteAlarm = (Button) finder.castView(view, R.id.btn_delete_alarm, "field 'btnDeleteAlarm'");
		view = (View) finder.findRequiredView(source, R.id.lin_add, "field 'linAdd'");
		target.linAdd = (LinearLayout) finder.castView(view, R.id.lin_add, "field 'linAdd'");
	}

	@Override
	public void reset(T target) {
		super.reset(target);
		target.listAlarm = null;
		target.btnUpdateAlarm = null;
		target.btnDeleteAlarm = null;
		target.linAdd = null;
	}
}
