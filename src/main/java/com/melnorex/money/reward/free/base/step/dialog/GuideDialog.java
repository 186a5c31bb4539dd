/*
 * Runs a full-screen, four-stage onboarding guide whose current stage is stored in AppPrefs under
 * "key_guide_step_count" and read back through StepUtil.getGuideStepCount. The constructor calls
 * bindViews, which binds the views, sizes the root to the screen, notes whether the host is a
 * StepActivity, and then calls setupViews and showStep to build the UI for the stored stage. A tap
 * on the guide view or the stage-three claim button, or a back press, goes to advanceStep.
 * advanceStep writes the next stage, or the terminal value 1000, notifies the listener and
 * dismisses. Each instance therefore renders only one stage.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.UserDataParam;
import com.melnorex.money.reward.free.base.widget.BalanceView;
import com.melnorex.money.reward.free.base.widget.FingerView;
import com.melnorex.money.reward.free.base.widget.view.MyGuideView;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.util.ToastUtils;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.cashout.net.CashOutManager;
import app.cashout.ui.CashOutPrefs;
import app.cashout.ui.PriceFormatter;
import app.guide.callback.GuideDialogListener;
import app.prefs.AppPrefs;
import app.spine.ViewHelper;
import app.sound.BgmHelper;
import app.stat.StatManager;
import app.step.ui.StepFragment;
import app.steps.MoneyManager;
import app.util.StepUtil;

import java.math.BigDecimal;

/**
 * Guide dialog
 */
public class GuideDialog extends BaseDialog {

    // View 引用
    private MyGuideView guideView;
    /**
     * Stage-one container; showStepTwo hides it again.
     */
    private ViewGroup guideOneLayout;
    private TextView guideOneButton;
    /**
     * guideTwoLayout is the stage-two overlay; guideTwoContent sits inside it and gets its top
     * margin moved to line up with the host's button.
     */
    private ConstraintLayout guideTwoLayout;
    private ConstraintLayout guideTwoContent;
    private ConstraintLayout guideThreeLayout;
    /**
     * Shown only in stage four; hideAllGuides is the only other code that changes its visibility.
     */
    private BalanceView balanceView;
    /**
     * One pointer view shared by all stages; setFingerLayout both moves it and makes it visible.
     */
    private FingerView fingerView;


    // Dependencies / helpers
    private StepFragment stepHelper;
    /**
     * Called from advanceStep just before dismiss; may be null.
     */
    private GuideDialogListener listener;

    // Constants
    private final int maxStepCount = 1000;

    // Fields
    private boolean fromStepActivity = false;
    /**
     * Centers of the stage-three reward texts, filled by recordPositions after layout. They stay 0
     * until then, and the end point is 0 when hasEnd is false.
     */
    public float endX = 0;
    public float endY = 0;
    public float startX = 0;
    public float startY = 0;
    /**
     * Constructor
     *
     * @param context       host activity
     * @param res           dialog theme resource id
     * @param stepHelper    step helper
     * @param baseCallback callback
     */
    public GuideDialog(Activity context, @StyleRes int res, StepFragment stepHelper, GuideDialogListener baseCallback) {
        // bindViews does the whole stage setup, so constructing the dialog already builds the UI
        // for the stored stage.
        super(context, res);
        this.stepHelper = stepHelper;
        this.listener = baseCallback;
        bindViews();

    }









    /**
     * The whole guide view acts as the tap target that advances the guide.
     */
    private void setupViews() {
        guideView.setVisibility(View.VISIBLE);
        guideView.setOnClickListener(this::onGuideClicked);
        showStep();
    }


    // --- Step orchestration ---

    /** Show the proper step UI based on current step count */
    private void showStep() {
        // Stages 1, 2 and 4 set animated to true and stage 3 sets it to false, always before the
        // stage UI is built.
        switch (StepUtil.getGuideStepCount()) {
            case 1:
                animated = true;
                showStepOne();
                break;
            case 2:
                animated = true;
                showStepTwo();
                break;
            case 3:
                animated = false;
                showStepThree();
                break;
            case 4:
                animated = true;
                showStepFour();
                break;
            default:
                // Defensive: if somehow value < 1 or > 4, just hide all and close flow
                animated = true;
                // Any stored value outside 1..4 is rewritten to 1000, so later reads keep landing
                // in this branch.
                hideAllGuides();
                AppPrefs.getInstance().putInt3("key_guide_step_count", maxStepCount);
                break;
        }
    }

    /** Advance to next step or close flow */
    private void advanceStep() {
        // Each call advances the guide at most one stage, or writes 1000 after stage four or for
        // an unknown value. The dialog is dismissed in every case.
        switch (StepUtil.getGuideStepCount()) {
            case 1:               
                StatManager.logSimpleEvent("app_step1");
                AppPrefs.getInstance().putInt3("key_guide_step_count", 2);
                break;
            case 2:
                // Stage two advances only once user data has been received at least once.
                // Otherwise the stage stays at 2, an error toast is shown and the dialog still
                // closes.
                if (CashOutPrefs.Companion.getInstance2().isEverGotUserData()) {                
                    StatManager.logSimpleEvent("app_step2");
                    AppPrefs.getInstance().putInt3("key_guide_step_count", 3);
                } else {
                    ToastUtils.showCenterLongToast(context.getString(R.string.withdraw_network_error));
                    if (AppUtils.isNetworkOK()) {
                        // The fetch runs on the thread pool with no delay, and only when the
                        // network check passes.
                        TaskManager.execThreadPoolTaskDelay(this::reportUserData, 0);
                    }
                }
                break;
            case 3:
                StatManager.logSimpleEvent("app_step3");
                AppPrefs.getInstance().putInt3("key_guide_step_count", 4);
                break;
            case 4:
                AppPrefs.getInstance().putInt3("key_guide_step_count", maxStepCount);
                break;
            default:
                // Already beyond expected steps — force close
                AppPrefs.getInstance().putInt3("key_guide_step_count", maxStepCount);
                break;
        }

        // Runs on every path, including the stage-two failure path.
        StepUtil.initNewUserReward();

        // The listener is notified while the dialog is still showing and before dismiss is called.
        if (listener != null) {
            listener.onDialog(this);
        }
        dismiss();
    }

    // --- Visual helpers ---

    private void hideAllGuides() {
        guideView.setVisibility(View.GONE);
        balanceView.setVisibility(View.GONE);
        fingerView.setVisibility(View.GONE);
    }

    private void showStepOne() {

        guideView.setup(context);

        LogUtil.e("StepModule", "top:---- 99999");

        // The offset stays 0 unless the dialog is hosted by a StepActivity and a stepHelper was
        // given.
        int fingerTop = 0;
        if (fromStepActivity && stepHelper != null) {
            fingerTop = stepHelper.getSpaceTopOffset();
        }

        LogUtil.e("StepModule", "top:----" + fingerTop);
        // Button positioning
        ConstraintLayout.LayoutParams lp =
                (ConstraintLayout.LayoutParams) guideOneButton.getLayoutParams();
        // The stage-one button is pushed down by the same offset the finger uses, so the two stay
        // aligned.
        lp.topMargin = fingerTop;
        guideOneButton.setLayoutParams(lp);

        guideOneLayout.setVisibility(View.VISIBLE);

        // Finger position (+25dp top, half screen width +50dp left)
        int topMargin = fingerTop + DisplayUtils.dip2px(context, 25);
        // Example: if fingerTop is 300 and dip2px(25) returns 75, the top is 375. On a
        // 1080-px-wide screen where dip2px(50) returns 150, the left is 540 + 150 = 690.
        int leftMargin = DisplayUtils.getScreenWidth(context) / 2 + DisplayUtils.dip2px(context, 50);
        setFingerLayout(topMargin, leftMargin);
    }

    private void showStepFour() {
        guideView.setup(context);
        guideView.setVisibility(View.VISIBLE);

        // keep balance view visible, hide other guides
        fingerView.setVisibility(View.INVISIBLE);
        // The layouts from the earlier stages are hidden so only the balance and the finger
        // remain.
        guideThreeLayout.setVisibility(View.GONE);

        balanceView.setVisibility(View.VISIBLE);

        BigDecimal value = CashOutPrefs.Companion.getInstance2().getBonus();
        balanceView.animateBalance(PriceFormatter.INSTANCE.formatThousands(value), false);

        guideTwoLayout.setVisibility(View.GONE);

        // Align the balance view with the activity's balance when hosted by StepActivity
        ConstraintLayout.LayoutParams lp =
                (ConstraintLayout.LayoutParams) balanceView.getLayoutParams();
        // fromStepActivity is true only when context is a StepActivity, so the cast matches the
        // host. Other hosts keep the margins from the layout.
        if (fromStepActivity) {
            lp.topMargin = ((StepActivity) context).getCoinBalanceTop();
            lp.leftMargin = ((StepActivity) context).getCoinBalanceLeft();
        }
        balanceView.setLayoutParams(lp);

        // setFingerLayout below sets the finger visible again, so it ends up shown 20dp below and
        // 42dp to the right of the balance.
        fingerView.setVisibility(View.INVISIBLE);
        int topMargin = lp.topMargin + DisplayUtils.dip2px(context, 20);
        int leftMargin = lp.leftMargin + DisplayUtils.dip2px(context, 42);
        setFingerLayout(topMargin, leftMargin);
    }

    private void showStepThree() {
        // Unlike the other stages, the guide view is left invisible here; only the claim button
        // advances the guide.
        BgmHelper.getInstance().playDialogBgm();
        guideTwoLayout.setVisibility(View.INVISIBLE);
        guideView.setVisibility(View.INVISIBLE);
        guideView.setup(context);

        fingerView.setVisibility(View.INVISIBLE);

        TextView rewardCoin = guideThreeLayout.findViewById(R.id.tv_guide_money);
        ImageView coinImage = guideThreeLayout.findViewById(R.id.iv_money);
        TextView rewardCount = guideThreeLayout.findViewById(R.id.reward_count);

        // The coin line shows MoneyManager.bigBubbleThreshold and the count line shows the
        // new-user reward, each prefixed with "+".
        rewardCoin.setText("+" + MoneyManager.bigBubbleThreshold);
        rewardCount.setText("+" + StepUtil.getNewUserRewardCoin());

        guideThreeLayout.setVisibility(View.VISIBLE);
        View claimBtn = guideThreeLayout.findViewById(R.id.claim_btn);
        claimBtn.setOnClickListener(this::onGuideClicked);

        // The work is posted so the view centers are measured after the stage-three layout has
        // been laid out.
        guideThreeLayout.post(() -> recordPositions(rewardCount,true, rewardCoin));
        final View btn = claimBtn;
        // The finger is placed after 1000 ms, when the claim button has a window position, and is
        // shown only then.
        TaskManager.execTaskOnUIThreadDelay( new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                btn.getLocationInWindow(location);
                int topMargin2 = location[1] + DisplayUtils.dip2px(context, 20);
                // The finger goes 20dp below the button's window top and 60dp right of the screen
                // center.
                int leftMargin2 = DisplayUtils.getScreenWidth(context) / 2 + DisplayUtils.dip2px(context, 60); // Offset dp
                moveFinger(GuideDialog.this, topMargin2, leftMargin2);
                getFingerView(GuideDialog.this).setVisibility(View.VISIBLE);

            }
        },1000); // delay in milliseconds


    }




    @SuppressLint("StringFormatInvalid")
    private void showStepTwo() {
        // The ad banner is optional in the layout, hence the null check.
        ImageView bottomBanner = findViewById(R.id.iv_btn_ad);
        if (bottomBanner != null) bottomBanner.setVisibility(View.GONE);

        // Skip if already visible
        if (guideTwoLayout.getVisibility() == View.VISIBLE) return;

        guideView.setup(context);
        guideOneLayout.setVisibility(View.GONE);


        ConstraintLayout.LayoutParams lp =
                (ConstraintLayout.LayoutParams) guideTwoContent.getLayoutParams();
        if (fromStepActivity) {
            // The top margin comes from the host's button offset only under a StepActivity;
            // otherwise the XML margin is kept.
            lp.topMargin = stepHelper.getButtonTopOffset();
        }
        guideTwoContent.setLayoutParams(lp);
        guideTwoLayout.setVisibility(View.VISIBLE);

        // The finger is placed 25dp below the content's top and 50dp right of the screen center,
        // the same offsets stage one uses.
        int topMargin = lp.topMargin + DisplayUtils.dip2px(context, 25);
        int leftMargin = DisplayUtils.getScreenWidth(context) / 2 + DisplayUtils.dip2px(context, 50);
        setFingerLayout(topMargin, leftMargin);

        fingerView.setVisibility(View.VISIBLE);
    }

    /**
     * Country falls back to the SIM country when none is stored, and is sent with the device time
     * zone.
     */
    private void reportUserData() {
        UserDataParam param = new UserDataParam(
                AppPrefs.getInstance().getString(
                        "key_user_country", StatAppUtil.getSimCountry(context)
                ),
                UnityBaseTool.getTimeZone(),
                0
        );
        // No callback is passed, so the result is not observed here. The next stage-two tap
        // re-checks isEverGotUserData.
        CashOutManager.getDefault().getUserData(param, null);
    }

    /** Record start/end positions used by animations */
    private void recordPositions(TextView rewardCount, boolean hasEnd, TextView rewardCoin) {
        // startX and startY take the reward-count center; endX and endY take the reward-coin
        // center only when hasEnd is true.
        PointF startPoint = ViewHelper.Companion.getViewCenter(rewardCount);
        startX = startPoint.x;
        startY = startPoint.y;

        if( hasEnd) {
            PointF endPoint = ViewHelper.Companion.getViewCenter(rewardCoin);
            endX = endPoint.x;
            endY = endPoint.y;
        } else {
            endX = 0;
            endY = 0;
        }
    }

    // --- Finger view helpers ---

    private void onGuideClicked(View v) {
        // Taps repeated inside MoneyManager's cooldown window are dropped, so a double tap cannot
        // skip a stage.
        if (MoneyManager.isWithinCooldown(300)) return;
        BgmHelper.getInstance().playClickBgm();
        advanceStep();
    }

    /**
     * setMarginStart is used, so in right-to-left layouts the offset counts from the right edge.
     */
    private void setFingerLayout(int marginTop, int marginLeft) {
        LogUtil.e("StepModule", "setFingerLayoutView marginTop:" + marginTop + " marginLeft:" + marginLeft);
        ConstraintLayout.LayoutParams fingerParams =
                (ConstraintLayout.LayoutParams) fingerView.getLayoutParams();
        fingerParams.topMargin = marginTop;
        fingerParams.setMarginStart(marginLeft);
        fingerView.setLayoutParams(fingerParams);
        fingerView.setVisibility(View.VISIBLE);
    }

    // --- Lifecycle/back handling ---

    @Override
    public void onBackPressed() {
        // Back counts as a tap through the current stage, without the click cooldown. advanceStep
        // has already dismissed by the time super runs.
        advanceStep();
        super.onBackPressed();
    }

    // --- View binding & setup ---

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Views are bound in bindViews, called from the constructor, so this hook does nothing.
     */
    @Override
    public void initViews() {}

    /**
     * Static accessors for the delayed Runnable in showStepThree.
     */
    public static void moveFinger(GuideDialog guideDialog, int topMargin, int leftMargin) {
        guideDialog.setFingerLayout(topMargin, leftMargin);
    }

    public static FingerView getFingerView(GuideDialog guideDialog) {
        return guideDialog.fingerView;
    }

    public void bindViews() {
        ConstraintLayout rlAll = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) rlAll.getLayoutParams();
        // The root is forced to the full screen width and height.
        fparams.width = width;
        fparams.height = DisplayUtils.getScreenHeight(context);


        guideView = findViewById(R.id.MyGuideView);
        guideOneLayout = findViewById(R.id.guide_one_all);
        guideOneButton = findViewById(R.id.tv_guide_1_btn);
        guideTwoLayout = findViewById(R.id.csl_guide_two);
        guideTwoContent = findViewById(R.id.guide_two);
        guideThreeLayout = findViewById(R.id.guide_three);
        balanceView = findViewById(R.id.balance_view_coin);
        fingerView = findViewById(R.id.finger_view);




        // Positions are taken from StepActivity when hosted there
        if (context instanceof StepActivity) {
            // This must be set before setupViews, because every stage builder reads
            // fromStepActivity.
            fromStepActivity = true;
        }

        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_guide;
    }
}
