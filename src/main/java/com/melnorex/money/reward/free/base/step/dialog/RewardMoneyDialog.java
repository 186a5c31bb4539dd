/*
 * Shows a full-screen "+amount" reward over a continuously spinning light image. The claim button
 * or the back key closes it; there is no timer. dismiss stops the animator first, and
 * setDismissListener returns the dialog for chaining.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.widget.dialog.BaseDialog;

public class RewardMoneyDialog extends BaseDialog {
    /**
     * Integer amount rendered with %d.
     */
    private int rewardAmount;

    private ImageView lightImage;
    private TextView rewardText;
    private ObjectAnimator rotateAnimator;

    public RewardMoneyDialog(Context context, int rewardAmount) {
        super(context);
        this.rewardAmount = rewardAmount;
        // rewardText is bound only in initViews, so this needs initViews to have run before the
        // constructor body.
        showReward();
    }

    private void showReward() {
        // %d uses the default locale, so digits follow the device locale.
        rewardText.setText(String.format("+%d", rewardAmount));
    }

    private void onClaimClicked(View v) {
        // The claim tap is recorded first and then the dialog closes; there is no cooldown check
        // here.
        recordClick();
        dismiss();
    }

    @Override
    public void initViews() {
        // Outside touches are ignored; only claim or back closes the dialog.
        setCanceledOnTouchOutside(false);
        ConstraintLayout rlAll = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) rlAll.getLayoutParams();
        fparams.width = width;
        fparams.height = DisplayUtils.getScreenHeight(context);

        rewardText = findViewById(R.id.tv_reword_num);
        lightImage = findViewById(R.id.iv_light_bg);

        startRotation();
        findViewById(R.id.tv_claim).setOnClickListener(this::onClaimClicked);
    }

    @Override
    public void dismiss() {
        // 释放动画资源
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    public RewardMoneyDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);
        return this;
    }

    public void startRotation() {
        // One full turn every 3000 ms at constant speed, repeated until dismiss.
        rotateAnimator = ObjectAnimator.ofFloat(lightImage, "rotation", 0, 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses without recording a click, and returns false so the key is not marked
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reword_money;
    }
}
