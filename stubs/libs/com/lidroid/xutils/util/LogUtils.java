// Replacement for xUtils 2 LogUtils: debug logging that can be switched off.
package com.lidroid.xutils.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;
    public static String customTagPrefix = "";

    public static void d(String content) {
        if (allowD) {
            Log.d(TextUtils.isEmpty(customTagPrefix) ? "LogUtils" : customTagPrefix, content);
        }
    }
}
