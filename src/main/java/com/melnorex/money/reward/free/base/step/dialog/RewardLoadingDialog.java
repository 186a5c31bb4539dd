/*
 * Shows a loading layout that cannot be closed by an outside touch or the back key. Three seconds
 * after initViews it reports a fixed 2.00 amount to its AmountListener, if one was set, and then
 * dismisses itself.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.ui.listeners.AmountListener;

import java.math.BigDecimal;

/**
 * Used only to wait; the amount it reports does not depend on any input.
 */
public class RewardLoadingDialog extends BaseDialog {



    private AmountListener callback;

    /**
     * Reward loading dialog
     * @param context context
     */
    private RewardLoadingDialog(Context context) {
        super(context);
    }

    /**
     * Reward loading dialog
     * @param context       context
     * @param callback    callback
     */
    public RewardLoadingDialog(Context context,  AmountListener callback) {
        this(context);
        this.callback = callback;
    }

    /**
     * Static accessor for the listener given at construction.
     */
    public static AmountListener getCallback(RewardLoadingDialog dialog) {
        return dialog.callback;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        // callback is read when the task runs, 3000 ms later, not when it is scheduled, so it can
        // be assigned after initViews has run.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {

                if(callback != null) {
                    // The amount is always exactly 2.00, with scale 2.
                    callback.onAmount(new BigDecimal("2.00"));
                }

                dismiss();
            }
        },1000*3);

    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes back, so the dialog ends only through the timer.
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }

}
