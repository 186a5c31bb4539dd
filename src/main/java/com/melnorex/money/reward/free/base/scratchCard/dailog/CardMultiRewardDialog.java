/*
 * Shows a full-screen reward dialog that offers a base reward or five times that amount, and
 * reports the chosen amount through the finish callback. The constructor fills in the amount
 * labels. show starts a spinning light and a pulsing x5 button, and dismiss stops both. The x5
 * button plays a rewarded ad and closes the dialog only when the ad reports a positive amount. The
 * plain claim button closes at once, except on every third press, when it first plays a
 * full-screen ad.
 */
package com.melnorex.money.reward.free.base.scratchCard.dailog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.callbacks.FinishCallback;
import app.cards.CardManager;
import app.steps.MoneyManager;
import app.stat.StatManager;

public class CardMultiRewardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView lightBgView;
    /**
     * This default is replaced by the constructor argument before any label is filled.
     */
    private int rewardAmount = 500;
    private TextView claimView;
    private ImageView bgImage;
    private FinishCallback finishListener;
    private TextView claimText3;
    private TextView rewardNum3View;
    private TextView rewardNumView;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator pulseAnimator;
    private TextView claimButton3;

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        // Touches outside the dialog cannot close it, and the root is sized to the full screen
        // width and height. The cast requires the root's layout params to be FrameLayout ones.
        ConstraintLayout clParent = findViewById(R.id.dialog_all);
        if (null != clParent) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) clParent.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DisplayUtils.getScreenHeight(context);
        }
        lightBgView = findViewById(R.id.iv_light_bg);
    }

    @Override
    public void dismiss() {
        // Both animators repeat forever, so they are cancelled before the dialog goes away. Either
        // may still be null if show never ran.
        cancelAnimator(rotateAnimator);
        cancelAnimator(pulseAnimator);
        super.dismiss();
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public CardMultiRewardDialog(Context context, int reward, FinishCallback finishListener) {
        super(context);
        this.rewardAmount = reward;
        this.finishListener = finishListener;
        // This runs after rewardAmount is assigned, so the labels show the passed amount rather
        // than the default 500.
        initViews3();
    }

    /**
     * 旋转动画
     */
    public void startRotateAnimation() {
        // The light makes one full turn every 3000 ms at constant speed and repeats forever. A new
        // animator is built on each call.
        rotateAnimator = ObjectAnimator.ofFloat(lightBgView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        startPulseAnimation();
    }

    private void dismissWithFinish() {
        // The dialog closes first, then reports rewardAmount. After a rewarded ad that amount is
        // already multiplied, so 500 is reported as 2500.
        dismiss();
        if (finishListener != null) {
            finishListener.onFinish(rewardAmount);
        }
    }

    private void initViews3() {
        // The lookups are wrapped so that a failure only prints a stack trace. The null checks
        // below then skip any label that could not be found.
        try {
            claimButton3 = findViewById(R.id.btn_claim_3);
            claimButton3.setOnClickListener(this);
            claimText3 = findViewById(R.id.tv_claim_3);
            rewardNum3View = findViewById(R.id.tv_reword_num3);
            rewardNumView = findViewById(R.id.tv_reword_num);
            claimView = findViewById(R.id.tv_claim);
            claimView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardNumView != null) {
            rewardNumView.setText(String.format("+%d", rewardAmount));
        }
        if (rewardNum3View != null) {
            // The x5 line shows five times the base, for example +2500 for 500, which matches the
            // multiplication in onRewardEarned.
            rewardNum3View.setText(String.format("+%d", rewardAmount * 5));
            claimText3.setText(getContext().getString(R.string.guide_three_btn_content) + "x5");
        }
    }

    private boolean shouldShowFullVideo() {
        // The count is read before it is incremented. Presses that see 0, 1 and 2 return false,
        // false and true, so every third plain claim plays a full-screen ad.
        int count = CardManager.getInstance().getClaim1Count();
        CardManager.getInstance().incrementClaim1Count();
        return count % 3 == 2;
    }

    private void onFullVideoClosed(boolean success) {
        // The success flag is ignored here, so the dialog closes with the base reward however the
        // ad ended.
        dismissWithFinish();
    }

    private void onRewardEarned(boolean success, int originAmount) {
        // If the ad does not report both success and a positive amount, the dialog stays open and
        // the plain claim is still available.
        if (originAmount > 0 && success) {
            rewardAmount = rewardAmount * 5;
            dismissWithFinish();
        }
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, "scratchcard",
                this::onFullVideoClosed);
    }

    private void showRewardAd() {
        UnityTool.showRewardAD(false, "scratchcard", this::onRewardEarned);
    }

    private void startPulseAnimation() {
        // The pulse is built only once. Later calls return early while the animator exists.
        if (claimButton3 == null || pulseAnimator != null) return;
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(
                "scaleX", 1f, 0.95f, 1f); // X轴缩放
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(
                "scaleY", 1f, 0.95f, 1f); // Y轴缩放
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                claimButton3, pvhX, pvhY);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive within the cooldown kept by MoneyManager are ignored.
        if(MoneyManager.isClickCooldown()) return;
        recordClick();
        int id = v.getId();
        if (id == R.id.btn_claim_3) {
            showRewardAd();
            StatManager.logSimpleEvent("click_morescratchreward_claim5");
        } else if (id == R.id.tv_claim) {
            StatManager.logSimpleEvent("click_scratchreward_button");
            // The plain claim either plays a full-screen ad, whose close finishes the dialog, or
            // finishes at once.
            if (shouldShowFullVideo()) {
                showFullVideoAd();
            } else {
                dismissWithFinish();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        startRotateAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_reward;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the dialog closes only through its buttons.
    }
}
