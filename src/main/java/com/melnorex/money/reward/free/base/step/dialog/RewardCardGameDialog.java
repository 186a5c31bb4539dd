/*
 * Pops up a full-screen "+amount" reward over a continuously spinning light image, then closes
 * itself one second after show. Back also closes it. dismiss stops the animator before the base
 * dismiss runs.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseDialog;

/**
 * 提示翻出卡片时的奖励弹框
 */
public class RewardCardGameDialog extends BaseDialog {
    /**
     * Shown as "+" followed by the number, with no formatting.
     */
    private int rewardAmount;

    private ImageView lightImage;
    private TextView rewardText;
    private ObjectAnimator rotateAnimator;

    public RewardCardGameDialog(Context context, int rewardAmount) {
        super(context);
        this.rewardAmount = rewardAmount;
        // rewardText is assigned only in initViews, so this relies on initViews having run before
        // the constructor body.
        showReward();
    }

    private void showReward() {
        rewardText.setText("+"+rewardAmount);
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public void initViews() {
        // Sets animated to true and blocks outside touches.
        animated = true;
        setCanceledOnTouchOutside(false);
        ConstraintLayout rlAll = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) rlAll.getLayoutParams();
        fparams.width = width;
        fparams.height = DisplayUtils.getScreenHeight(context);

        rewardText = findViewById(R.id.tv_reward_num);
        lightImage = findViewById(R.id.iv_light_bg);

        // The spin starts as soon as the views are bound, before show.
        startRotation();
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

    public RewardCardGameDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);
        return this;
    }

    public void startRotation() {
        // The image turns once every 3000 ms at constant speed and restarts from 0 without end.
        rotateAnimator = ObjectAnimator.ofFloat(lightImage, "rotation", 0, 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses, and false is returned, so the key is not reported as consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // The auto-dismiss is scheduled even if the dialog was already closed by back before then.
        TaskManager.execTaskOnUIThreadDelay(this::dismissDialog, 1000); // delay in milliseconds
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reword_card_game_money;
    }
}
