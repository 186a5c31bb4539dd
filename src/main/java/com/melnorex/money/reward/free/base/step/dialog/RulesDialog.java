/*
 * Shows the activity rules in a dialog that closes either from its close image or from the back
 * key, and records a click on the image tap. Each of these paths only dismisses the dialog.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.ss.baselib.base.widget.view.press.PressImageView;

/**
 * 活动规则弹框
 */
public class RulesDialog extends BaseDialog {

    public RulesDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_exchange_rules;
    }

    @Override
    public void initViews() {
        PressImageView imageView = findViewById(R.id.iv_close_rules);
        imageView.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key dismisses the dialog and returns false instead of passing the event to the
        // base handler; other keys go to the base.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onCloseClicked(View view) {
        recordClick();
        dismiss();
    }
}
