/*
 * Models one alarm row and the schema of the alarms table reached through a content provider. The
 * Cursor constructor fills the public fields by fixed column position, so it depends on the query
 * using Columns.ALARM_QUERY_COLUMNS in that exact order, and the *_INDEX constants record those
 * positions. Columns also holds the content URI, MIME types, sort orders and where clauses for
 * selecting rows.
 */
package com.xz.bazhangcar.alarm;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

public class Alarm implements Serializable {
    public static final String AUTHORITIES = "com.xz.bazhangcar.alarm.AlarmProvider";
    public static final String DATABASE_NAME = "clock.db";
    public static final String TABLE_NAME = "alarms";
    /**
     * Values stored in type; XIAN_WHERE selects 0 and MANG_WHERE selects 1.
     */
    public static final int ALARM_TYPE_RESERVATION = 0;
    public static final int ALARM_TYPE_RIDE = 1;
    public static final int ALARM_ONCE = 0;
    public static final int ALARM_MON_FRI = 1;
    public static final int ALARM_SAT_SUN = 2;
    public static final int ALARM_EVERYDAY = 3;
    public static final int UPDATE_ALARM = 100;
    public static final int DELETE_ALARM = 200;
    public static final int CANCEL_NUM_MODE = 0;
    public static final int CANCEL_SHAKE_MODE = 1;
    public int id;
    public int hour;
    public int minutes;
    public int type;
    public String label;
    public int repeat;
    public int vibrate;
    public String bell;
    public int enabled;
    public long nextMillis;
    public Alarm() {
    }

    /**
     * Reads the current row without moving the cursor, so the caller must position it first; a
     * projection that listed minutes before hour would silently swap those two int fields.
     */
    public Alarm(Cursor c) {
        id = c.getInt(Columns.ID_INDEX);
        hour = c.getInt(Columns.HOUR_INDEX);
        minutes = c.getInt(Columns.MINUTES_INDEX);
        type=c.getInt(Columns.TYPE_INDEX);
        repeat = c.getInt(Columns.REPEAT_INDEX);
        bell = c.getString(Columns.BELL_INDEX);
        vibrate = c.getInt(Columns.VIBRATE_INDEX);
        label = c.getString(Columns.LABEL_INDEX);
        enabled = c.getInt(Columns.ENABLED_INDEX);
        nextMillis=c.getLong(Columns.NEXTMILLIS_INDEX);
    }

    public static class Columns implements BaseColumns {

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITIES + "/" + TABLE_NAME);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/alarms";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/alarms";
        /**
         * Yields "hour, minutes ASC"; hour has no direction, so SQL sorts it ascending too,
         * putting 7:30 before 8:05.
         */
        public static final String DEFAULT_SORT_ORDER = Columns.HOUR + ", " + Columns.MINUTES
                + " ASC";
        /**
         * Smallest stored nextMillis first.
         */
        public static final String ENABLED_SORT_ORDER = Columns.NEXTMILLIS + " ASC";
        public static final String XIAN_WHERE = Columns.TYPE + " = 0";
        public static final String MANG_WHERE = Columns.TYPE + " = 1";
        /**
         * Matches rows whose enabled column holds 1.
         */
        public static final String ENABLED_WHER = Columns.ENABLED + " = 1";
        public static final String HOUR = "hour";
        public static final String MINUTES = "minutes";
        public static final String TYPE = "type";
        public static final String REPEAT = "repeat";
        public static final String BELL = "bell";
        public static final String VIBRATE = "vibrate";
        public static final String LABEL = "label";
        public static final String ENABLED = "enabled";
        /**
         * This order defines the *_INDEX constants below. NEXTMILLIS is a compile-time constant,
         * so using it before its declaration still gives "nextMillis".
         */
        public static final String[] ALARM_QUERY_COLUMNS = {_ID, HOUR, MINUTES, TYPE, REPEAT,
                BELL, VIBRATE, LABEL, ENABLED,
                Columns.NEXTMILLIS};
        public static final String NEXTMILLIS = "nextMillis";
        public static final int ID_INDEX = 0;
        public static final int HOUR_INDEX = 1;
        public static final int MINUTES_INDEX = 2;
        public static final int TYPE_INDEX = 3;
        public static final int REPEAT_INDEX = 4;
        public static final int BELL_INDEX = 5;
        public static final int VIBRATE_INDEX = 6;
        public static final int LABEL_INDEX = 7;
        public static final int ENABLED_INDEX = 8;
        public static final int NEXTMILLIS_INDEX = 9;

    }

}
