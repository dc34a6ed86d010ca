/*
 * Converts density-independent pixels to screen pixels.
 */
package com.xz.bazhangcar.utils;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 3 dp at density 1.5
        // is 4.5, which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
