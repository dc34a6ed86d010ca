package com.xz.bazhangcar.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import java.util.Calendar;

/**
 * Schedules alarms with AlarmManager. Each alarm has its own broadcast to AlarmReceiver (request
 * code = alarm id) with action ALARM_ALERT and the int extra "_id".
 */
public class AlarmClockManager {
    public static final String ALARM_ALERT = "com.xz.bazhangcar.alarm.ALARM_ALERT";

    /**
     * Works out the alarm's next time from now, stores it as nextMillis and schedules it.
     */
    public static void setAlarm(Context context, Alarm alarm) {
        alarm.nextMillis = time2Millis(alarm.hour, alarm.minutes, alarm.repeat, null);
        ContentValues values = new ContentValues();
        values.put(Alarm.Columns.NEXTMILLIS, alarm.nextMillis);
        AlarmHandle.updateAlarm(context, values, alarm.id);
        schedule(context, alarm);
    }

    public static void cancelAlarm(Context context, int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent(context, id));
    }

    /**
     * Schedules the enabled alarm that comes first. An enabled alarm whose nextMillis has passed
     * (after a reboot, say) gets its next time from now first.
     */
    public static void setNextAlarm(Context context) {
        Cursor c = context.getContentResolver().query(Alarm.Columns.CONTENT_URI,
                Alarm.Columns.ALARM_QUERY_COLUMNS, Alarm.Columns.ENABLED_WHER, null,
                Alarm.Columns.ENABLED_SORT_ORDER);
        if (c == null) {
            return;
        }
        Alarm next = null;
        long now = System.currentTimeMillis();
        while (c.moveToNext()) {
            Alarm alarm = new Alarm(c);
            if (alarm.nextMillis <= now) {
                alarm.nextMillis = time2Millis(alarm.hour, alarm.minutes, alarm.repeat, null);
                ContentValues values = new ContentValues();
                values.put(Alarm.Columns.NEXTMILLIS, alarm.nextMillis);
                AlarmHandle.updateAlarm(context, values, alarm.id);
            }
            if (next == null || alarm.nextMillis < next.nextMillis) {
                next = alarm;
            }
        }
        c.close();
        if (next != null) {
            schedule(context, next);
        }
    }

    /**
     * The first time after now at hour:minute on a day that repeat allows (Alarm.ALARM_ONCE and
     * ALARM_EVERYDAY: any day, ALARM_MON_FRI: Monday to Friday, ALARM_SAT_SUN: weekend). The
     * repeat labels are not needed for this; repeat alone decides.
     */
    public static long time2Millis(int hour, int minute, int repeat, String[] repeatItems) {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() <= now || !dayAllowed(repeat, c.get(Calendar.DAY_OF_WEEK))) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    private static boolean dayAllowed(int repeat, int day) {
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        if (repeat == Alarm.ALARM_MON_FRI) {
            return !weekend;
        }
        if (repeat == Alarm.ALARM_SAT_SUN) {
            return weekend;
        }
        return true;
    }

    private static void schedule(Context context, Alarm alarm) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = pendingIntent(context, alarm.id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, alarm.nextMillis, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarm.nextMillis, pi);
        }
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        Intent intent = new Intent(ALARM_ALERT);
        intent.setClass(context, AlarmReceiver.class);
        intent.putExtra("_id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
