package com.ss.baselib.base.stat.util;

import android.app.Activity;
import android.content.Context;

/**
 * Tells whether a dialog may be shown on the given context: it must be an Activity that is still alive.
 */
public class DialogUtil {

    public static boolean isShouldShow(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
