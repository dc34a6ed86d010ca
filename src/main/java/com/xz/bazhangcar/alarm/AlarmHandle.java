package com.xz.bazhangcar.alarm;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the local alarms table through AlarmProvider.
 */
public class AlarmHandle {

    /**
     * All alarms, ordered by hour and minutes. The list is a new ArrayList that callers may change.
     */
    public static List<Alarm> getAlarms(Context context) {
        List<Alarm> alarms = new ArrayList<Alarm>();
        Cursor c = context.getContentResolver().query(Alarm.Columns.CONTENT_URI,
                Alarm.Columns.ALARM_QUERY_COLUMNS, null, null, Alarm.Columns.DEFAULT_SORT_ORDER);
        if (c != null) {
            while (c.moveToNext()) {
                alarms.add(new Alarm(c));
            }
            c.close();
        }
        return alarms;
    }

    /**
     * Returns null when no row has this id.
     */
    public static Alarm getAlarm(Context context, int id) {
        Alarm alarm = null;
        Cursor c = context.getContentResolver().query(uri(id),
                Alarm.Columns.ALARM_QUERY_COLUMNS, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                alarm = new Alarm(c);
            }
            c.close();
        }
        return alarm;
    }

    /**
     * Stores a new alarm, sets its id and returns it.
     */
    public static int addAlarm(Context context, Alarm alarm) {
        Uri row = context.getContentResolver().insert(Alarm.Columns.CONTENT_URI, values(alarm));
        alarm.id = (int) ContentUris.parseId(row);
        return alarm.id;
    }

    /**
     * The alarm's columns, all but its id.
     */
    public static ContentValues values(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put(Alarm.Columns.HOUR, alarm.hour);
        values.put(Alarm.Columns.MINUTES, alarm.minutes);
        values.put(Alarm.Columns.TYPE, alarm.type);
        values.put(Alarm.Columns.REPEAT, alarm.repeat);
        values.put(Alarm.Columns.BELL, alarm.bell);
        values.put(Alarm.Columns.VIBRATE, alarm.vibrate);
        values.put(Alarm.Columns.LABEL, alarm.label);
        values.put(Alarm.Columns.ENABLED, alarm.enabled);
        values.put(Alarm.Columns.NEXTMILLIS, alarm.nextMillis);
        return values;
    }

    public static void updateAlarm(Context context, ContentValues values, int id) {
        context.getContentResolver().update(uri(id), values, null, null);
    }

    public static void deleteAlarm(Context context, int id) {
        context.getContentResolver().delete(uri(id), null, null);
    }

    private static Uri uri(int id) {
        return ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, id);
    }
}
