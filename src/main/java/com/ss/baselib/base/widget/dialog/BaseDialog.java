/*
 * A base dialog that inflates a subclass layout while it is being constructed. Its show and
 * dismiss run only while the owning Activity is neither finishing nor destroyed. It reports show,
 * window focus, clicks and dismiss to the shared DialogStat singleton. Subclasses supply
 * getLayoutId and initViews, and can override getDimAmount, isFullScreen and shouldTrackShow to
 * change the dim level, the window size and whether a show is reported.
 */
package com.ss.baselib.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.ss.baselib.R;

import app.base.core.module.popup.tracker.DialogStat;

public abstract class BaseDialog extends Dialog {
    
    /**
     * This is static, so it is shared by every dialog. When true, every instance reports
     * onWindowShown whatever its shouldTrackShow returns.
     */
    public static boolean alwaysShow = false;
    
    /**
     * The inverse of this is passed to onShowEnd. Subclasses set it in initViews, for example
     * LoadingDialog sets true, so onShowEnd receives false.
     */
    public boolean animated = false;
    /**
     * Must be a live Activity, or show and dismiss do nothing.
     */
    public Context context;
    
    public BaseDialog(Context context) {
        this(context, R.style.BaseDialog);
    }
    
    /**
     * Read once in onCreate, so changing the value after the dialog is created has no effect.
     */
    public float getDimAmount() {
        return 0.8f;
    }
    
    private void applyDimAmount() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(getDimAmount());
        }
    }
    
    @Override
    public void dismiss() {
        // Once dismissed, isShowing is false, so a repeated dismiss reports no second dismiss
        // event.
        if (isContextValid() && isShowing()) {
            super.dismiss();
            DialogStat.getInstance().onDismiss();
            // The cast holds because isContextValid returns true only for an Activity.
            DialogStat.getInstance().onActivityDismiss((Activity) context);
        }
    }
    
    public boolean isContextValid() {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) return true;
        }
        return false;
    }
    
    public void recordClick() {
        DialogStat.getInstance().recordClick();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDimAmount();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each gain of focus, for example returning from another window, calls onWindowShown
        // again, in addition to the call made in show().
        boolean shouldRecord = alwaysShow || shouldTrackShow();
        if (hasFocus && shouldRecord) {
            DialogStat.getInstance().onWindowShown(this);
        }
    }
    
    @Override
    public void show() {
        if (isContextValid()) {
            boolean shouldRecord = alwaysShow || shouldTrackShow();
            // Order: the window is shown, then onShowStart, then onWindowShown if tracked, then
            // onShowEnd.
            super.show();
            DialogStat.getInstance().onShowStart();
            if (shouldRecord) {
                DialogStat.getInstance().onWindowShown(this);
            }
            DialogStat.getInstance().onShowEnd((Activity) context, !animated);
        }
    }
    
    public boolean isFullScreen() {
        return false;
    }
    
    public boolean shouldTrackShow() {
        return false;
    }
    
    /**
     * getLayoutId, initViews and isFullScreen run inside this constructor. A subclass's own
     * constructor body runs later, so fields it sets, such as LoadingDialog's listener, are still
     * unset when initViews runs.
     */
    public BaseDialog(Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
        // With no parent given, the root view's XML layout attributes are dropped, and
        // setContentView assigns it default parameters.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        initViews();
        if (isFullScreen()) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }
    
    public abstract int getLayoutId();
    
    public abstract void initViews();
    
}
