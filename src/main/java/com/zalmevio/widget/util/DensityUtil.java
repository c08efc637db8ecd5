/*
 * Converts dp to pixels using the display density and reads the screen size in pixels; the four
 * conversion methods are aliases of dip2px.
 */
package com.zalmevio.widget.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp 与像素换算、屏幕尺寸
 */
public class DensityUtil {

    /**
     * The constructor is protected rather than private so DensityUtils can extend this class.
     */
    protected DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5. Negative values truncate toward zero, so -3dp gives -4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
