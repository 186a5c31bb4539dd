/*
 * Shows a bubble reward popup with a random amount and offers either a plain claim or a claim
 * multiplied by the constructor's multiplier. The constructor reads the first-click flag, then
 * initDialog rolls rewardNum against the remaining allowance, setupViews picks and binds one of
 * two layout variants, and lightBgView is looked up last. The multiplied claim runs a rewarded ad,
 * or skips it on a first click, and then opens RewardMoneyDialog with the multiplied amount. When
 * that dialog closes, or when the plain claim finishes, onRewardEnd saves the amount through
 * MoneyManager and reports the new totals to the ProgressListener.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.stat.StatManager;
import app.steps.MoneyManager;
import app.ui.listeners.ProgressListener;
import app.util.CacheStore;
import app.util.ClickUtil;

import java.util.Random;

public class RewardVirtualDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = "RewardVirtualDialog";
    private ImageView lightBgView;
    private int rewardNum;
    private TextView rewardNumText;
    /**
     * Step amount that goes with the reward; the constructor sets it to 0, and every stepReward >
     * 0 check picks the step placement and event names and the step-count update in onRewardEnd.
     */
    private int stepReward = 0;
    /**
     * Remaining bubble allowance filled by rollMaxReward; rollSuperDouble compares the multiplied
     * amount against it, so it must be set before setupViews runs.
     */
    private int maxReward = 0;
    private TextView claimButton;
    private TextView claim3Text;
    private TextView rewardNum3Text;
    private ObjectAnimator rotateAnimator;
    private ProgressListener listener;
    private boolean superDouble = false;
    /**
     * True when MoneyManager.markOnceClicked reports the first tap for its key; it forces the
     * multiplied layout, hides the plain claim button and skips both ads.
     */
    private boolean firstClick;
    private int multiplier;

    public RewardVirtualDialog(Context context, int multiplier, ProgressListener listener) {
        super(context);
        this.listener = listener;
        this.stepReward = 0;
        this.multiplier = multiplier;
        firstClick = MoneyManager.markOnceClicked("key_first_click_big_bubble");
        initDialog();
    }

    @Override
    public void initViews() {
        // Stretches the root to the full screen width and height; the cast expects the root's
        // parameters to be FrameLayout ones, and a missing root keeps the inflated size.
        setCanceledOnTouchOutside(false);
        ConstraintLayout viewAll = findViewById(R.id.dialog_all);
        if (null != viewAll) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewAll.getLayoutParams();
            lp.width = screenWidth;
            lp.height = DisplayUtils.getScreenHeight(context);
        }

    }

    private void clearClaimDrawable() {
        try {
            if (firstClick)
                claim3Text.setCompoundDrawables(null, null, null, null);
        } catch (Exception e) {
            Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!");
        }
    }

    @Override
    public void dismiss() {
        // Cancels the endless rotation only while it is running, so a dialog dismissed before
        // show() goes straight to the base dismiss.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    /**
     * 开始灯光旋转动画
     */
    public void startLightRotation() {
        // One full turn every 3000 ms at constant speed, restarting forever; lightBgView must
        // already have been found by initDialog, and each show() builds a new animator.
        rotateAnimator = ObjectAnimator.ofFloat(lightBgView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());//匀速
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    /**
     * 显示全屏广告
     */
    private void showFullVideoAd() {
        LogUtil.i(TAG, "showFullVideoAd");
        // The full-screen ad's callback credits the reward only when it reports fromAd.
        UnityTool.showFullVideoAD(false, stepReward > 0 ? "step_button_full" : "biggreenball_full", this::onFullVideoClosed);
    }

    private void showRewardMoneyDialog() {
        // Multiplies rewardNum in place, so onRewardEnd later saves the multiplied amount, e.g.
        // 750 with multiplier 3 becomes 2250; this dialog is dismissed after the money dialog is
        // shown.
        rewardNum *= multiplier;
        new RewardMoneyDialog(context, rewardNum)
                .setDismissListener(this::onRewardMoneyDismissed)
                .show();

        dismiss();
    }

    private int rollMaxReward() {
        // Rolls 700 to 800 inclusive; when the allowance is smaller, e.g. a roll of 750 with 500
        // left, the listener is told to reset and 500 is returned, but with no listener the roll
        // comes back unchanged.
        int max = new Random().nextInt(101) + 700;
        maxReward = MoneyManager.getRemainingBubbles();
        if (maxReward < max) {
            if (listener != null) {
                listener.onReset();
                max = maxReward;
            }
        }
        return max;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_virtual_reword;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped whenever ClickUtil.checkClick returns true for the shared "Dialog" key
        // and the 500 interval.
        if (ClickUtil.Companion.checkClick("Dialog", 500)) {
            return;
        }
        recordClick();
        switch (v.getId()) {
            // Reachable only in the multiplied layout, where setupViews attaches this listener.
            case R.id.btn_claim_3:
                claimReward();
                if (stepReward > 0) {
                    StatManager.logSimpleEvent("click_triplereward2_claim");
                } else {
                    StatManager.logSimpleEvent("click_fivefoldreward_claim");
                }
                break;
            case R.id.tv_claim:
                // The plain claim either credits the reward at once or waits for the full-screen
                // ad to close.
                if (shouldShowFullVideo()) {
                    LogUtil.i(TAG, "showFullVideoAd");
                    showFullVideoAd();
                } else {
                    onRewardEnd();
                }
                StatManager.logSimpleEvent(claimEventName());
                break;
            default:
                break;
        }
    }

    private String claimEventName() {
        // Four event names come from two flags: the multiplied layout or not, and a step reward or
        // a bubble.
        return superDouble
                    ? stepReward > 0 ? "click_claim4_button" : "click_claim5_button"
                    : stepReward > 0 ? "click_stepreward_pop" : "click_biggreenball_pop";
    }

    private void claimReward() {

        // The first claim opens the money dialog directly; later claims need a rewarded ad, and
        // its callback opens the dialog.
        if (firstClick) {
            showRewardMoneyDialog();
        } else {
            UnityTool.showRewardAD(false, stepReward > 0 ?
                    "step_button" : "biggreenball", this::onRewardAdClosed);
        }
    }

    private void setupViews() {

        // The multiplied layout reveals view_stub3 and binds its views; the plain one reveals
        // view_stub and leaves rewardNum3Text null, which skips the multiplied text below.
        if (rollSuperDouble()) {
            superDouble = true;
            findViewById(R.id.view_stub3).setVisibility(View.VISIBLE);
            StatManager.logSimpleEvent("show_fivefoldreward_pop");
            try {
                claim3Text = findViewById(R.id.tv_claim_3);
                rewardNum3Text = findViewById(R.id.tv_reword_num3);
                findViewById(R.id.btn_claim_3).setOnClickListener(this);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            superDouble = false;
            StatManager.logSimpleEvent("show_biggreenball_pop");
            findViewById(R.id.view_stub).setVisibility(View.VISIBLE);
        }
        try {
            rewardNumText = findViewById(R.id.tv_reword_num);
            claimButton = findViewById(R.id.tv_claim);
            claimButton.setOnClickListener(this);
            // On a first click only the multiplied button is offered.
            if(firstClick)
                claimButton.setVisibility(View.GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        if (rewardNumText != null) {
            rewardNumText.setText(String.format("+%d", rewardNum));
        }
        if (rewardNum3Text != null) {
            clearClaimDrawable();
            // Preview only, e.g. +750 with x3 shows +2250; rewardNum itself is multiplied only
            // when the claim goes through.
            int num = rewardNum * multiplier;
            rewardNum3Text.setText(String.format("+%d", num));
            claim3Text.setText(getContext().getString(R.string.guide_three_btn_content) + " x" + multiplier);
        }
    }

    private boolean shouldShowFullVideo() {
        if(firstClick)
            return false;
        // The multiplied layout leaves the choice to MoneyManager.toggleAdShown; the plain one
        // shows the ad only for step rewards and then when nextInt(100) < 20, which is 20 of the
        // 100 values.
        if (superDouble) {
            return MoneyManager.toggleAdShown(stepReward > 0);
        } else {
            return stepReward > 0
                    && new Random().nextInt(100) < 20;
        }
    }

    private boolean rollSuperDouble() {
        // A first click always gets the multiplied layout; otherwise it is refused when the
        // multiplied amount exceeds the allowance, e.g. 700 x 3 = 2100 against 1500, and granted
        // on even rolls, which is 50 of the 100 values.
        if(firstClick)
            return true;
        if (rewardNum * multiplier > maxReward) {
            LogUtil.d(TAG, "isSuperDouble: ------- rewordNum = " + rewardNum + "--- maxReword = " + maxReward);
            return false;
        }
        return new Random().nextInt(100) % 2 == 0;
    }

    private void onRewardMoneyDismissed(DialogInterface dialog) {
        onRewardEnd();
    }

    private void onFullVideoClosed(boolean fromAd) {
        LogUtil.i(TAG, "adClose: showFullVideoAD----- fromAd =  " + fromAd);
        if (fromAd) {
            onRewardEnd();
        }
    }

    private void onRewardEnd() {
        LogUtil.i(TAG, "getRewordEnd");
        int steps = 0;
        // Adds the step reward to today's exchanged steps and stores the total under its cache
        // key; without a step reward the listener receives 0 steps.
        if (stepReward > 0) {

            steps = MoneyManager.getStepExchangedToday();
            steps += stepReward;
            CacheStore.getInstance().putInt("key_step_has_exchanged_today", steps);
        }

        // The figure returned by saveRewardCount goes to the listener, and the dialog is dismissed
        // before the listener runs.
        int bubbles = MoneyManager.saveRewardCount(rewardNum, stepReward > 0);
        dismiss();
        if (listener != null) {
            listener.onProgress(bubbles, steps);
        }
    }

    private void onRewardAdClosed(boolean fromAd, int rewardAmount) {
        // Needs both a positive granted amount and the fromAd flag; otherwise nothing is credited
        // and this dialog stays open.
        if (rewardAmount > 0 && fromAd) {
            showRewardMoneyDialog();
        }
    }


    @Override
    public void show() {
        super.show();
        startLightRotation();
    }

    private void initDialog() {
        // rewardNum and maxReward must both be set before setupViews reads them.
        rewardNum = rollMaxReward();
        setupViews();

        lightBgView = findViewById(R.id.iv_light_bg);
    }

}
