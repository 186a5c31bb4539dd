package com.ss.baselib.base.stat.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a display cutout (notch), read from the activity window's insets.
 */
public class NotchUtil {

    public static boolean isNotchScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
