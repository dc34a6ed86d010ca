/*
 * A single shared instance over the default shared preferences. Reads fall back to null, 0 or
 * false. Saving a null string removes its key, and every write is applied asynchronously.
 */
package com.xz.bazhangcar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用设置的读写（单例）。saveParam(key, null) 删除该键。
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final SharedPreferences sp;

    private PreferenceUtils(Context context) {
        // Uses the application context, so the shared instance does not keep the first caller's
        // activity alive.
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public String getStringParam(String key) {
        return getStringParam(key, null);
    }

    public String getStringParam(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Returns 0 both for a missing key and for a stored 0, so the two cases cannot be told apart.
     */
    public int getIntParam(String key) {
        return getIntParam(key, 0);
    }

    public int getIntParam(String key, int defValue) {
        // Throws ClassCastException if the key holds a value of another type.
        return sp.getInt(key, defValue);
    }

    public boolean getBooleanParam(String key) {
        return sp.getBoolean(key, false);
    }

    public void saveParam(String key, String value) {
        if (value == null) {
            removeKey(key);
        } else {
            // apply() updates memory at once and disk later, so a read right after it sees the new
            // value.
            sp.edit().putString(key, value).apply();
        }
    }

    public void saveParam(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void saveParam(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void removeKey(String key) {
        sp.edit().remove(key).apply();
    }
}
