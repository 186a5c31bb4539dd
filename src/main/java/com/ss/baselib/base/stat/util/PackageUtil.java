package com.ss.baselib.base.stat.util;

import android.app.Application;
import android.content.Context;

import com.ss.baselib.base.util.AppUtils;

/**
 * Process name checks and the Play Store / browser hand-off.
 */
public class PackageUtil {

    public static String getCurProcessName() {
        return Application.getProcessName();
    }

    /**
     * The main process carries the package name; secondary processes add ":suffix".
     */
    public static boolean isMainProcess(Context context, String processName) {
        return context.getPackageName().equals(processName);
    }

    public static boolean isExistGoogleMarket(Context context) {
        return AppUtils.isMarketExist(context);
    }

    /**
     * Opens marketUri in the Play Store when it is installed, else webUrl in a browser.
     */
    public static boolean goToMarketOrBrowser(Context context, String marketUri, String webUrl) {
        if (isExistGoogleMarket(context) && AppUtils.gotoMarket(context, marketUri)) {
            return true;
        }
        return AppUtils.gotoBrowser(context, webUrl);
    }
}
