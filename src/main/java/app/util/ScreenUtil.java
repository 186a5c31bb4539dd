/*
 * Static helpers for screen size in pixels, dp-to-pixel conversion and right-to-left detection.
 * The Context variants defer to DisplayUtils. getScreenWidth and screenWidth return the same
 * value, as do getScreenHeight and screenHeight.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.ss.baselib.base.stat.util.DisplayUtils;

import java.util.Locale;

/**
 * Screen size, dp conversion and layout direction for views; the methods without a Context use the system metrics.
 */
public class ScreenUtil {

    public static int dpToPx(Context context, int dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int screenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive input. At density
        // 2.75, 2 dp is 5.5 and gives 6, while 3 dp is 8.25 and gives 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isRtl() {
        // Follows the default locale's script direction, not the layout direction a particular
        // view has resolved.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
