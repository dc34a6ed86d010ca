/*
 * ContentProvider over one SQLite table. Every operation first checks the URI against the two
 * patterns, and any other URI throws IllegalArgumentException. For a row URI, where and args add
 * an _ID condition, joined with any selection the caller gives. Queries register their cursor for
 * change notices on the URI, and inserts, updates and deletes send a notice on the URI they
 * changed. That is how cursors opened through the provider learn about later writes.
 */
package com.xz.bazhangcar.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The local alarms table (clock.db) behind Alarm.Columns.CONTENT_URI: content://AUTHORITIES/alarms
 * for the table and .../alarms/# for one row.
 */
public class AlarmProvider extends ContentProvider {
    private static final int ALARMS = 1;
    private static final int ALARM_ID = 2;
    /**
     * match returns NO_MATCH for a URI that fits neither pattern.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "#" matches only a number, so ".../alarms/7" is a row URI, while ".../alarms/abc"
        // matches nothing and is rejected.
        MATCHER.addURI(Alarm.AUTHORITIES, Alarm.TABLE_NAME, ALARMS);
        MATCHER.addURI(Alarm.AUTHORITIES, Alarm.TABLE_NAME + "/#", ALARM_ID);
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only the table URI gets the directory type; every other URI that gets this far is a row,
        // since unknown URIs throw in match.
        switch (match(uri)) {
            case ALARMS:
                return Alarm.Columns.CONTENT_TYPE;
            default:
                return Alarm.Columns.CONTENT_ITEM_TYPE;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Called only to reject unknown URIs; where and args work out the match again for
        // themselves.
        match(uri);
        // A null or empty sort order from the caller is replaced with DEFAULT_SORT_ORDER.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = Alarm.Columns.DEFAULT_SORT_ORDER;
        }
        Cursor c = mHelper.getReadableDatabase().query(Alarm.TABLE_NAME, projection,
                where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Lets whoever holds the cursor be told when a later write sends a notice on this URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI takes inserts; a row URI is refused because the database chooses the
        // id.
        if (match(uri) != ALARMS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = mHelper.getWritableDatabase().insert(Alarm.TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure, and the caller then gets null instead of a
        // row URI.
        if (id < 0) {
            return null;
        }
        // The row URI is built from the new rowid, so id 12 gives .../alarms/12.
        Uri row = ContentUris.withAppendedId(Alarm.Columns.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        match(uri);
        int count = mHelper.getWritableDatabase().update(Alarm.TABLE_NAME, values,
                where(uri, selection), args(uri, selectionArgs));
        // The notice is sent even when no row matched and count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        match(uri);
        int count = mHelper.getWritableDatabase().delete(Alarm.TABLE_NAME,
                where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static int match(Uri uri) {
        int m = MATCHER.match(uri);
        if (m == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return m;
    }

    /**
     * A row URI limits the selection to its _id, given as the first argument.
     */
    private static String where(Uri uri, String selection) {
        // For the table URI the caller's selection passes through unchanged, and null means every
        // row.
        if (MATCHER.match(uri) != ALARM_ID) {
            return selection;
        }
        String where = Alarm.Columns._ID + " = ?";
        // The caller's condition goes in parentheses so an OR inside it can't escape the id limit:
        // selection "a OR b" becomes "_ID = ? AND (a OR b)".
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != ALARM_ID) {
            return selectionArgs;
        }
        // The id goes first to fill the leading "?" from where, and the caller's arguments follow
        // in order: row 7 with args {"1"} gives {"7", "1"}.
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        all[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, all, 1, n);
        }
        return all;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so a schema change here reaches only new installs
            // unless the version and onUpgrade change with it.
            super(context, Alarm.DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; AUTOINCREMENT keeps a deleted
            // alarm's id from being given to a new row.
            db.execSQL("CREATE TABLE " + Alarm.TABLE_NAME + " ("
                    + Alarm.Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Alarm.Columns.HOUR + " INTEGER, "
                    + Alarm.Columns.MINUTES + " INTEGER, "
                    + Alarm.Columns.TYPE + " INTEGER, "
                    + Alarm.Columns.REPEAT + " INTEGER, "
                    + Alarm.Columns.BELL + " TEXT, "
                    + Alarm.Columns.VIBRATE + " INTEGER, "
                    + Alarm.Columns.LABEL + " TEXT, "
                    + Alarm.Columns.ENABLED + " INTEGER, "
                    + Alarm.Columns.NEXTMILLIS + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
