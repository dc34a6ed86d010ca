// Replacement for xUtils 2 DbUtils: the app only creates one and runs no database operation on it.
package com.lidroid.xutils;

import android.content.Context;

public class DbUtils {

    private DbUtils() {
    }

    public static DbUtils create(Context context) {
        return new DbUtils();
    }
}
