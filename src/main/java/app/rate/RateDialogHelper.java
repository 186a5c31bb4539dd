/*
 * Decides whether to show the rating guide dialog by running checks in a fixed order, and shows it
 * only when every check passes. Each check that fails calls finish(false) on the listener, if
 * there is one, and returns false. The two methods read the same preference keys and differ only
 * in the show-count limit. The shown code only reads the count and the last-shown time and never
 * writes them.
 */
package app.rate;

import android.content.Context;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.stat.util.Machine;
import com.ss.baselib.base.stat.util.PackageUtil;
import com.ss.baselib.base.widget.dialog.RateGuideDialog;

import app.prefs.AppPrefs;

/**
 * Holds only static methods and keeps no state of its own.
 */
public class RateDialogHelper {

    /**
     * 显示应用评分对话框
     *
     * 检查是否允许展示、展示次数限制（最多2次）、时间间隔、网络状态和Google Play商店是否存在。
     *
     * @param context 用于创建对话框的Context
     * @param listener 评分对话框事件监听器
     * @return true表示对话框已显示，false表示不满足显示条件
     */
    public static boolean showRateIfAllowed(Context context, RateDialogListener listener) {
        // case 1 检查评分引导是否被允许展示
        if (!AppPrefs.getInstance().getBoolean("key_rate_should_show", true)) {
            // A null listener is allowed. The refusal then only shows in the false return value.
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 2 检查展示次数是否达到限制（最多2次）
        int showTimes = AppPrefs.getInstance().getInt("key_rate_show_times", 0);
        // A stored count of 2 is refused here. Only counts 0 and 1 pass, so this check allows two
        // shows.
        if (showTimes >= 2) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 3 检查距离上次显示的时间间隔（至少1小时）
        long preRateTime = AppPrefs.getInstance().getLong("key_rate_pre_show_time", 0);
        // 3600000 ms is one hour. An unset key reads as 0, so the difference equals the current
        // epoch time and the check passes.
        if (System.currentTimeMillis() - preRateTime < 3600000L) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 4 检查网络状态是否正常
        if (!Machine.isNetworkOK(BaseLibApp.getAppContext())) {
            // The network and Play Store checks use the application context, not the context
            // passed in.
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 5 检查Google Play商店是否存在
        if (!PackageUtil.isExistGoogleMarket(BaseLibApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 6 所有条件满足，显示评分引导对话框
        RateGuideDialog rateDialog = new RateGuideDialog(context, listener);

        // Returns true as soon as show() is called. The user's choice reaches the listener later
        // through the dialog.
        rateDialog.show();
        return true;
    }

    /**
     * 显示应用评分对话框
     *
     * 与showRateIfAllowed的检查相同，但将展示次数限制从2次改为3次。
     *
     * @param context 用于创建对话框的Context
     * @param listener 评分对话框事件监听器
     * @return true表示对话框已显示，false表示不满足显示条件
     */
    public static boolean showRateIfAllowedStrict(Context context, RateDialogListener listener) {
        // case 1 检查评分引导是否被允许展示
        if (!AppPrefs.getInstance().getBoolean("key_rate_should_show", true)) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 2 检查展示次数是否达到限制（最多3次）
        int showTimes = AppPrefs.getInstance().getInt("key_rate_show_times", 0);
        // A stored count of 2 passes here but is refused by the method above. Counts 0, 1 and 2
        // pass, so this check allows three shows.
        if (showTimes > 2) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 3 检查距离上次显示的时间间隔（至少1小时）
        long preRateTime = AppPrefs.getInstance().getLong("key_rate_pre_show_time", 0);
        // A stored time later than the current clock gives a negative difference, which is also
        // refused.
        if (System.currentTimeMillis() - preRateTime < 3600000L) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 4 检查网络状态是否正常
        if (!Machine.isNetworkOK(BaseLibApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 5 检查Google Play商店是否存在
        if (!PackageUtil.isExistGoogleMarket(BaseLibApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        // case 6 所有条件满足，显示评分引导对话框
        RateGuideDialog rateDialog = new RateGuideDialog(context, listener);
        rateDialog.show();
        return true;
    }
}
