/*
 * Shows toasts from the application context at the top, center or bottom of the screen, all with
 * one text style. Each public method passes a position code to generateToast, which turns it into
 * a gravity and a vertical offset; setToastView then restyles the toast's default view before show
 * is called. showCenterShortToast and showCenterLongToast(int) catch any exception and drop it, so
 * a failure there shows nothing.
 */
package com.ss.baselib.base.util;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.baselib.R;
import com.ss.baselib.base.stat.util.DisplayUtils;

public class ToastUtils {
    /**
     * Position codes read by getToastGravity and getToastShowYPostion; any other value falls back
     * to bottom placement.
     */
    private static final int TOAST_AT_TOP = 0;
    private static final int TOAST_AT_BOTTOM = 1;
    private static final int TOAST_AT_CENTER = 2;
    /**
     * Offsets for Toast.setGravity, which reads them as pixels, not dp.
     */
    private static final int TOAST_TOP_Y_OFFSET = 40;
    private static final int TOAST_BOTTOM_Y_OFFSET = 40;
    private static final int TOAST_CENTER_Y_OFFSET = 0;

    private static Toast generateToast(CharSequence msg, int position, boolean isShort) {
        Toast toast = Toast.makeText(AppUtils.getAppContext(), msg,
                isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(getToastGravity(position), 0, getToastShowYPostion(position));
        return toast;
    }

    /**
     * getView may return null for text toasts on newer Android versions, and then the system's
     * default look is kept.
     */
    private static void setToastView(View view) {
        if (view == null) {
            return;
        }
        // The default toast layout holds its text in the view with id android.R.id.message; other
        // layouts would not have it.
        TextView tv = view.findViewById(android.R.id.message);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.WHITE);
        // 5dp converted to pixels for the screen density, used as left and right padding only.
        int padding = DisplayUtils.dip2px(AppUtils.getAppContext(), 5.0f);
        tv.setPadding(padding, 0, padding, 0);
        view.setBackgroundResource(R.drawable.shape_toast_bg);
    }

    public static void showBottomLongToast(CharSequence msg) {
        Toast toast = generateToast(msg, TOAST_AT_BOTTOM, false);
        setToastView(toast.getView());
        toast.show();
    }

    public static void showBottomShortToast(CharSequence msg) {
        Toast toast = generateToast(msg, TOAST_AT_BOTTOM, true);
        setToastView(toast.getView());
        toast.show();
    }


    public static void showCenterLongToast(CharSequence msg) {
        Toast toast = generateToast(msg, TOAST_AT_CENTER, false);
        setToastView(toast.getView());
        toast.show();
    }

    public static void showCenterShortToast(CharSequence msg) {
        // Any exception from building, styling or showing is swallowed, so this call never throws.
        try {
            Toast toast = generateToast(msg, TOAST_AT_CENTER, true);
            setToastView(toast.getView());
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showTopLongToast(CharSequence msg) {
        Toast toast = generateToast(msg, TOAST_AT_TOP, false);
        setToastView(toast.getView());
        toast.show();
    }

    public static void showTopShortToast(CharSequence msg) {
        Toast toast = generateToast(msg, TOAST_AT_TOP, true);
        setToastView(toast.getView());
        toast.show();
    }

    public static void showBottomShortToast(int resId) {
        // toString drops any styling spans in the resource text before it is shown.
        CharSequence text = AppUtils.getAppContext().getResources().getText(resId);
        Toast toast = generateToast(text.toString(), TOAST_AT_BOTTOM, true);
        setToastView(toast.getView());
        toast.show();
    }

    public static void showCenterLongToast(int resId) {
        try {
            CharSequence text = AppUtils.getAppContext().getResources().getText(resId);
            Toast toast = generateToast(text.toString(), TOAST_AT_CENTER, false);
            setToastView(toast.getView());
            toast.show();
        } catch (Exception e) {
        }
    }

    private static int getToastGravity(int position) {
        switch (position) {
            case TOAST_AT_CENTER:
                return Gravity.CENTER;
            case TOAST_AT_BOTTOM:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case TOAST_AT_TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    private static int getToastShowYPostion(int position) {
        switch (position) {
            case TOAST_AT_CENTER:
                return TOAST_CENTER_Y_OFFSET;
            case TOAST_AT_BOTTOM:
                return TOAST_BOTTOM_Y_OFFSET;
            case TOAST_AT_TOP:
                return TOAST_TOP_Y_OFFSET;
        }

        return TOAST_BOTTOM_Y_OFFSET;
    }
}
