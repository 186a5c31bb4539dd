package com.ss.baselib.base.stat.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size, density and dp conversion, as reported with every stat and used for layout offsets.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen diagonal in inches, from the pixel size and the physical pixels per inch.
     */
    public static Double getScreenInch(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.round(Math.sqrt(w * w + h * h) * 10) / 10.0;
    }

    public static String screenWH(Context context) {
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static Integer dpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
