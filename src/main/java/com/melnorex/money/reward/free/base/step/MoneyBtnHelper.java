/*
 * Drives six tappable bubble views, each showing either a coin reward or a money reward.
 * initLayouts binds the views by slot index, and taps come back through onRewardClick. A coin
 * bubble plays a rewarded ad, and a money bubble opens a virtual reward dialog whose events arrive
 * at internalListener. A claimed bubble hides and returns a cooldown, after which a delayed
 * handler message redraws every bubble. moneyMode, shared by the refresh, update and reset paths,
 * decides whether slots 1, 3 and 4 show money or coin art.
 */
package com.melnorex.money.reward.free.base.step;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.activity.BaseActivity;
import com.melnorex.money.reward.free.base.activity.StepActivity;
import com.melnorex.money.reward.free.base.step.dialog.RewardVirtualDialog;
import com.melnorex.money.reward.free.base.widget.CoinRewardLayout;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;

import app.cashout.ui.CashOutPrefs;
import app.ui.listeners.ProgressListener;
import app.sound.BgmHelper;
import app.step.ui.BaseFragment;
import app.steps.MoneyManager;
import app.stat.StatManager;
import app.util.StepUtil;

public class MoneyBtnHelper implements CoinRewardLayout.OnRewardClickListener, LifecycleObserver {

    /**
     * These are slot indices into layouts. In money mode, slots 1, 3 and 4 become money bubbles.
     */
    public static final int INDEX_LT = 0;
    public static final int INDEX_MONEY_1 = 1;
    public static final int INDEX_RT = 2;
    public static final int INDEX_MONEY_2 = 3;
    public static final int INDEX_RB = 4;
    public static final int INDEX_LB = 5;
    private final String tag = "MoneyBtnHelper";
    private BaseFragment rootView;
    private Activity activity;
    private RewardDoneListener callback;
    /**
     * The array is empty until initLayouts runs, so loops and index checks over it do nothing.
     */
    private CoinRewardLayout[] layouts = new CoinRewardLayout[0];
    private ProgressListener rewardListener;
    private boolean moneyMode = true;
    /**
     * This holds the slot of the last tapped bubble and is used when the dialog reports progress.
     * -1 means no slot has been tapped.
     */
    private int pendingIndex = -1;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 1055 is the only message handled. It is posted after a bubble's cooldown so that the
            // bubbles are shown again.
            if(msg.what == 1055){
                refreshAll();
            }
        }
    };

    public MoneyBtnHelper(Activity activity, BaseFragment rootView, RewardDoneListener callback) {
        this.activity = activity;
        this.rootView = rootView;
        this.callback = callback;
    }

    /**
     * This constructor leaves rootView null, so initLayouts finds no views and layouts stays
     * empty.
     */
    public MoneyBtnHelper(BaseActivity activity, RewardDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private void sendDelayedRefresh(long delayMillis) {
        // The handler is null after onDestroy, so refreshes requested later are dropped.
        if (null != handler) {
            handler.sendEmptyMessageDelayed(1055, delayMillis);
        }
    }

    private void rescheduleSelectedLayout() {
        // A missing or out-of-range selection is ignored, for example -1 before any tap.
        if(pendingIndex < 0 || layouts.length <= pendingIndex || null == layouts[pendingIndex]) return;
        sendDelayedRefresh(layouts[pendingIndex].hideAndGetCooldown());
    }

    private void activateLayout(int index) {
        // This uses the index captured when the ad was requested. pendingIndex may already point
        // at a later tap.
        if(index >= layouts.length || null == layouts[index]) return;
        sendDelayedRefresh(layouts[index].hideAndGetCooldown());
        if(null != callback) callback.onRewardDone();
    }

    @Override
    public void onRewardClick(int index, int status) {
        if(interactionLocked || MoneyManager.isClickCooldown()) return;
        BgmHelper.getInstance().playClickBgm();
        pendingIndex = index;
        // Status 2 is a money bubble, which opens the reward dialog with amount 5 and reports
        // through internalListener. Any other status plays a rewarded ad.
        if(status == 2){
            StatManager.logSimpleEvent("click_biggreenball");
            new RewardVirtualDialog(activity, 5, internalListener).show();
        }else{
            StatManager.logSimpleEvent("click_coinball");
            UnityTool.showRewardAD(false, "coin", (success, originAmount) -> {
                // Only a positive amount counts. The bubble then hides, the callback is told, and
                // one coin bubble collection is recorded.
                if(originAmount > 0){
                    activateLayout(index);
                    StepUtil.setCoinBubbleNum(1);
                    CashOutPrefs.Companion.getInstance().addCoinCollectCount(1);
                }
            });
        }
    }

    private ProgressListener internalListener = new ProgressListener() {
        @Override
        public void onStart() {
            if (null != rewardListener) rewardListener.onStart();
        }

        @Override
        public void onReset() {
            if(null != rewardListener) rewardListener.onReset();
            // A reset switches to coin mode and redraws all bubbles at once instead of waiting for
            // a cooldown.
            moneyMode = false;
            refreshAll();
        }

        @Override
        public void onProgress(int progress, int max) {
            // Each progress step hides the tapped bubble and schedules its return. It also adds
            // one collected bubble and plays the fly animation when the host is a StepActivity,
            // then forwards the step to the outer listener.
            rescheduleSelectedLayout();
            MoneyManager.collectBubble(1);
            if(activity instanceof StepActivity){
                ((StepActivity)activity).playFlyAnimation(true);
            }
            if(null != rewardListener) rewardListener.onProgress(progress, max);
        }

        @Override
        public void onStop() {

        }
    };

    /**
     * This stays false until the first refreshAll. Until then, updateBubbles changes only
     * moneyMode and leaves the views alone.
     */
    private boolean visible = false;

    public void refreshAll() {
        visible = true;
        if (null != layouts) {
            for (CoinRewardLayout layout : layouts) {
                if(null != layout){
                    layout.refreshVisibility(moneyMode, true);
                }
            }
        }
    }


    public void updateBubbles() {
        boolean hasBubble = MoneyManager.hasBubbleAvailable();
        // The method acts only when the mode changes, so repeated calls with the same availability
        // do not restyle anything.
        if(hasBubble == moneyMode) return;
        moneyMode = hasBubble;
        for(int i = 0; i < layouts.length; i++){
            CoinRewardLayout layout = layouts[i];
            if(null == layout || !visible) continue;
            // Without an available bubble, every slot becomes a coin. Otherwise slots 1, 3 and 4
            // get status 2 with their own money art, and the other slots stay coins.
            if(!hasBubble){
                layout.updateRewardState(1, R.drawable.step_ic_coin_bubble, true);
                continue;
            }
            if(i == INDEX_MONEY_1){
                layout.updateRewardState(2, R.drawable.step_money_bubble1, true);
            }else if(i == INDEX_MONEY_2){
                layout.updateRewardState(2, R.drawable.step_money_bubble2, true);
            }else if(i == INDEX_RB){
                layout.updateRewardState(2, R.drawable.step_money_bubble3, true);
            }else{
                layout.updateRewardState(1, R.drawable.step_ic_coin_bubble, true);
            }
        }
    }

    public void initLayouts() {
        if(null != rootView){
            CoinRewardLayout coinLt = (CoinRewardLayout) rootView.findViewById(R.id.coin_lt);
            CoinRewardLayout coinRt = (CoinRewardLayout) rootView.findViewById(R.id.coin_rt);
            CoinRewardLayout coinLb = (CoinRewardLayout) rootView.findViewById(R.id.coin_lb);
            CoinRewardLayout money1 = (CoinRewardLayout) rootView.findViewById(R.id.money_1);
            CoinRewardLayout money2 = (CoinRewardLayout) rootView.findViewById(R.id.money_2);
            CoinRewardLayout moneyRb = (CoinRewardLayout) rootView.findViewById(R.id.money_rb);
            moneyMode = MoneyManager.hasBubbleAvailable();
            // Six slots are allocated before bindLayout runs, because bindLayout writes into the
            // array by index.
            layouts = new CoinRewardLayout[6];
            bindLayout(coinLt, INDEX_LT, 1);
            bindLayout(money1, INDEX_MONEY_1, 2);
            bindLayout(coinRt, INDEX_RT, 1);
            bindLayout(money2, INDEX_MONEY_2, 2);
            bindLayout(moneyRb, INDEX_RB, 2);
            bindLayout(coinLb, INDEX_LB, 1);
        }
    }

    public void bindLayout(CoinRewardLayout layout, int index, int status) {
        if(null != layout){
            // A slot must already exist at index, which initLayouts ensures. A null view is logged
            // and its slot is left empty.
            layouts[index] = layout;
            layout.bindReward( this, index, status);
        }else{
            LogUtil.e(tag, String.format("initViewData: ----- view is null -- index = %d-- status = %d", index, status));
        }
    }

    public void setRewardListener(ProgressListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    private boolean interactionLocked = false;

    /**
     * While the lock is on, onRewardClick ignores every tap.
     */
    public void setInteractionLocked(boolean interactionLocked) {
        this.interactionLocked = interactionLocked;
    }

    public void updateLayoutsState(boolean locked) {
        for (CoinRewardLayout layout : layouts) {
            if (layout != null) {
                layout.updateVisibility(locked, moneyMode, true);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (null != handler) {
            LogUtil.d("---- MoneyBtnHelper --- clear Messages");
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(null != activity){
            activity = null;
        }
    }

    public interface RewardDoneListener {
        void onRewardDone();
    }

}
