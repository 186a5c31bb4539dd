/*
 * Shows a full-screen reward popup for a BigDecimal amount over a spinning light. When a media
 * source is set, it adds an approximate cash value. The claim button and the back key both run the
 * Finishable callback, then dismiss. Claim taps are ignored during MoneyManager's click cooldown.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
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
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.cashout.ui.CashOutPrefs;
import app.cashout.ui.PriceFormatter;
import app.stat.StatManager;
import app.steps.MoneyManager;
import app.ui.listeners.Finishable;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only by the public constructor and read when the amount and the log line are built.
     */
    private BigDecimal rewardAmount;
    private TextView rewardText;
    private ImageView lightImage;
    private ConstraintLayout bgLayout;
    private ObjectAnimator rotateAnimator;
    /**
     * Run once per claim or back press; may be null.
     */
    private Finishable claimCallback;

    /**
     * Reward dialog
     * @param context context
     */
    private RewardDialog(Context context) {
        super(context);
    }

    /**
     * Reward dialog
     * @param context       context
     * @param rewardAmount reward amount
     * @param claimCallback    callback
     */
    public RewardDialog(Context context, BigDecimal rewardAmount, Finishable claimCallback) {
        this(context);
        this.claimCallback = claimCallback;
        this.rewardAmount = rewardAmount;
        // rewardText is assigned in initViews, so the text is set only if that has already run;
        // otherwise the null check skips it.
        showRewardAmount();
    }

    private void showRewardAmount() {

        String cashValueStr = PriceFormatter.INSTANCE.format2(rewardAmount);
        if (rewardText != null) {
            rewardText.setText("+" + cashValueStr);
        }
        LogUtil.e("StepModule", "rewardCountFormat RewardDialog:" + cashValueStr);

        TextView cashCount = findViewById(R.id.tv_cash_count);
        // The cash line appears only when mediaSource is non-empty.
        if (!TextUtils.isEmpty(UnityBaseTool.mediaSource())) {
            cashCount.setVisibility(View.VISIBLE);
            // The amount is divided by getHundred() at scale 5, rounded down. For example, if
            // getHundred() returned 100, 250 would become 2.50000 before formatShort. A zero
            // divisor would throw ArithmeticException.
            String enough = String.format("\u2248 %s%s", CashOutPrefs.Companion.getInstance2().getCurrencySymbol(),
                    PriceFormatter.INSTANCE.formatShort(rewardAmount.divide(CashOutPrefs.Companion.getInstance2().getHundred(), 5, RoundingMode.FLOOR)));
            cashCount.setText(enough);
        } else {
            cashCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // Blocks outside touches so only claim or back can close the dialog.
        setCanceledOnTouchOutside(false);
        ConstraintLayout rlAll = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) rlAll.getLayoutParams();
        fparams.width = width;
        fparams.height = DisplayUtils.getScreenHeight(context);

        findViewById(R.id.claim_btn).setOnClickListener(this);
        bgLayout = findViewById(R.id.bg_white);
        lightImage = findViewById(R.id.reward_light);
        rewardText = findViewById(R.id.reward_count);
        // The spin starts once the light image is bound.
        startRotation();

        LogUtil.e("StepModule", "rewardCountFormat dialog:" + rewardAmount);

        // Logged each time the views are built.
        StatManager.logSimpleEvent("show_pop_reward");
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

    public void startRotation() {
        // The light turns once every 3000 ms, linear, and repeats forever until dismiss cancels
        // it.
        rotateAnimator = ObjectAnimator.ofFloat(lightImage, "rotation", 0, 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

    }

    @Override
    public void onClick(View v) {

        // Taps during the cooldown do nothing, so neither recordClick nor the callback runs.
        if (MoneyManager.isClickCooldown()) {
            return;
        }
        int id = v.getId();
        recordClick();
         if (id == R.id.claim_btn) {
            if (claimCallback != null) {
                claimCallback.finish();
            }
            StatManager.logSimpleEvent("click_pop_claim");
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back behaves like claim, running the callback and dismissing, but sends no click event.
        // false is returned, so the key is not marked consumed.
        if( keyCode == KeyEvent.KEYCODE_BACK) {
           if (claimCallback != null) {
                claimCallback.finish();
            }
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

}
