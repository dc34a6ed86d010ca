/*
 * Handles broadcasts. After boot it reschedules through AlarmClockManager.setNextAlarm, and it
 * treats any other action as an alarm firing: it opens AlarmShowActivity with the alarm's _id and
 * shows a toast.
 */
package com.xz.bazhangcar.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xz.bazhangcar.activity.alarm.AlarmShowActivity;
import com.xz.bazhangcar.utils.ToastUtils;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                Intent.ACTION_BOOT_COMPLETED)) {

            AlarmClockManager.setNextAlarm(context);
        } else {
            Intent in=new Intent(context, AlarmShowActivity.class);
            // Defaults to 0 when the extra is missing.
            int _id=intent.getIntExtra("_id",0);
            in.putExtra("_id",_id);
            // Needed to start an activity from a receiver's context.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(in);
            ToastUtils.showLong("闹钟响了！");

        }
    }
}
