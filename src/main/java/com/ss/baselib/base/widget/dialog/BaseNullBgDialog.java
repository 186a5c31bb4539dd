/*
 * A full-screen dialog with a transparent background, using the fullDialog style. The constructor
 * inflates the subclass layout and clears the window background and decor padding. It stretches
 * the window to match its parent, and only then calls initViews. Show and dismiss are guarded by
 * the same Activity check as BaseDialog, but nothing is reported to any tracker.
 */
package com.ss.baselib.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ss.baselib.R;

/**
 * 全屏透明背景对话框
 */

public abstract class BaseNullBgDialog extends Dialog {
    
    public Context context;
    
    public BaseNullBgDialog(Context context) {
        super(context, R.style.fullDialog);
        this.context = context;
        View contentView = inflateContent(LayoutInflater.from(context));
        setContentView(contentView);
        Window window = getWindow();
        window.setContentView(contentView);
        // Colour 0 is fully transparent, so only the inflated layout draws.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero decor padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        initViews();
    }
    
    private View inflateContent(LayoutInflater inflater) {
        View contentView = inflater.inflate(getLayoutId(), null);
        return contentView;
    }
    
    /**
     * True only for an Activity that is neither finishing nor destroyed.
     */
    public boolean isContextValid() {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                return true;
        }
        return false;
    }
    
    @Override
    public void dismiss() {
        if (isContextValid() && isShowing()) {
            super.dismiss();
        }
    }
    
    @Override
    public void show() {
        if (isContextValid()) {
            super.show();
        }
    }
    
    public abstract int getLayoutId();
    
    public abstract void initViews();
}
