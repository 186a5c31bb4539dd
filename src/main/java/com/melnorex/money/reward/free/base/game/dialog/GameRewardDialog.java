/*
 * Full-screen reward popup that offers either a plain claim of rewardValue or a x5 claim through a
 * rewarded video. The constructor bumps a persisted lottery counter and fills in the labels.
 * show() starts a spinning light and a pulsing x5 button, and dismiss() cancels both animations.
 * Every payout goes through finishReward, which dismisses the dialog and reports the final value
 * to the FinishCallback; onComplete is called first whenever an ad is about to play.
 */
package com.melnorex.money.reward.free.base.game.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import app.callbacks.FinishCallback;
import app.steps.MoneyManager;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.stat.StatManager;
import app.prefs.AppPrefs;

public class GameRewardDialog extends BaseDialog implements View.OnClickListener {

    private TextView rewardNumView;
    private TextView rewardNum3View;
    private TextView claimBtn;
    private TextView btnClaim3;

    /**
     * The base amount; it is multiplied by 5 in place only after a successful rewarded video, so a
     * base of 20 is reported as 100.
     */
    private int rewardValue;

    private ImageView lightBg;

    private ObjectAnimator rotateAnimator;

    private ObjectAnimator pulseAnimator;

    private FinishCallback callback;
    private TextView claim3TextView;

    public GameRewardDialog(Context context, int rewardValue, FinishCallback callback) {
        super(context);
        this.callback = callback;
        this.rewardValue = rewardValue;
        // Runs after both fields are stored, since it formats rewardValue into the labels.
        initViews2();
    }

    private void cancelAnimator(ObjectAnimator animator) {
        // The null check covers an animator that was never built, such as a pulse that was skipped
        // because btnClaim3 was missing.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void finishReward() {
        // Dismisses before calling back, so both animations are stopped by the time the caller
        // receives the value.
        dismiss();
        if (callback != null) {
            // 外部处理
            Log.d("TAG", "getRewordEnd: "+rewardValue);
            callback.onFinish(rewardValue);
        }
    }

    private void initViews2() {
        // Incremented each time a dialog is constructed, whether or not the user claims;
        // shouldShowFullVideo reads this count later.
        AppPrefs.incrementLotteryRewardTotal();
        // If btn_claim_3 is missing, setOnClickListener throws, the exception is caught, and every
        // view after it stays null; the checks below then skip those labels.
        try {
            btnClaim3 = findViewById(R.id.btn_claim_3);
            btnClaim3.setOnClickListener(this);
            claim3TextView = findViewById(R.id.tv_claim_3);
            rewardNum3View = findViewById(R.id.tv_reword_num3);
            rewardNumView = findViewById(R.id.tv_reword_num);
            claimBtn = findViewById(R.id.tv_claim);
            claimBtn.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(rewardNumView != null){
            rewardNumView.setText(String.format("+%d", rewardValue));
        }
        if(rewardNum3View != null){
            // The x5 label shows 5 times the base, so 20 shows +100. claim3TextView is used
            // without a check because it was looked up before rewardNum3View.
            rewardNum3View.setText(String.format("+%d", rewardValue * 5));
            claim3TextView.setText(getContext().getString(R.string.guide_three_btn_content) + "x5");
        }
    }

    // Every third lottery reward is followed by a full-screen video ad
    private boolean shouldShowFullVideo() {
        // Zero is excluded because 0 % 3 == 0; counts of 3, 6 or 9 return true, and counts of 4 or
        // 5 return false.
        return AppPrefs.getLotteryRewardTotal() != 0 && AppPrefs.getLotteryRewardTotal() % 3 == 0;
    }

    private void onFullVideoFinished(boolean finish) {
        // The finish flag is ignored, so the base value is paid however the full-screen ad ended.
        finishReward();
    }

    private void onRewardVideoFinished(boolean suc, int errCode) {
        // Only a positive errCode together with success pays out. Any other result leaves the
        // dialog open with its value unchanged.
        if (errCode > 0 && suc) {
            rewardValue = rewardValue * 5;
            finishReward();
        }
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, "wheel",
                finish -> onFullVideoFinished(finish));
    }

    private void showRewardAd() {
        UnityTool.showRewardAD(false, "wheel",
                (suc, errCode) -> onRewardVideoFinished(suc, errCode));
    }

    private void startPulseAnimation() {
        // pulseAnimator is never reset to null, so at most one pulse animator is built per dialog.
        if (btnClaim3 != null && pulseAnimator == null) {
            // Each second the button shrinks to 95% of its size and grows back.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f, 1f);

            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(btnClaim3, pvhX, pvhY);
            pulseAnimator.setDuration(1000);
            pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.start();
        }
    }

    @Override
    public void initViews() {
        StatManager.logSimpleEvent("show_morewheelreward_pop");
        setCanceledOnTouchOutside(false);
        // The root layout is stretched to the screen's width and height; the cast assumes its
        // parent is a FrameLayout.
        ConstraintLayout confirmBtn = findViewById(R.id.dialog_all);
        if (confirmBtn != null) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) confirmBtn.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DisplayUtils.getScreenHeight(context);
        }
        lightBg = findViewById(R.id.iv_light_bg);
    }

    @Override
    public void dismiss() {
        // Both infinite animations are cancelled before super.dismiss, so they do not keep running
        // after the dialog closes.
        cancelAnimator(rotateAnimator);
        cancelAnimator(pulseAnimator);
        super.dismiss();
    }

    public void startRotation() {
        // One full turn every 3000 ms, repeated forever; each call builds a new animator.
        rotateAnimator = ObjectAnimator.ofFloat(lightBg, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        startPulseAnimation();
    }

    @Override
    public void onClick(View v) {
        // Taps during the cooldown return before recordClick, and before any ad or payout.
        if (MoneyManager.isClickCooldown()) {
            return;
        }
        recordClick();
        int id = v.getId();
        if (id == R.id.btn_claim_3) {
            StatManager.logSimpleEvent("click_morewheelreward_claim5");
            // On the x5 path the payout comes later, from onRewardVideoFinished.
            if (callback != null) {
                callback.onComplete();
            }
            showRewardAd();
        } else if (id == R.id.tv_claim) {
            StatManager.logSimpleEvent("click_morewheelreward_button");
            // A plain claim pays out at once, unless the persisted count is a nonzero multiple of
            // 3.
            if (shouldShowFullVideo()) {
                if (callback != null) {
                    callback.onComplete();
                }
                showFullVideoAd();
            } else {
                finishReward();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 不允许返回
    }

    @Override
    public void show() {
        super.show();
        // Starts the animations only after super.show() has displayed the dialog.
        startRotation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_reward;
    }
}
