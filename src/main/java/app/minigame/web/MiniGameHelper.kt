/*
 * Runs two reward bubbles on a fragment: a big MoneyFlashView with a countdown and a small flying
 * MoneyFlyView. initViews must run first, because it wires clicks, lifecycle observers and the
 * countdown listener and stores both views. Until then the view fields stay null and calls on them
 * do nothing. A click or a finished countdown opens a RewardVirtualGameDialog, and its onProgress
 * callback grants the reward and restarts the matching timer. Both timers are delayed messages on
 * one main-looper Handler, while the visible and canShowDialog flags decide when a dialog may
 * appear.
 */
package app.minigame.web

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.events.RewardEvent
import app.sound.BgmHelper
import app.stat.StatManager
import app.steps.BubbleGameStore
import app.steps.MoneyManager
import app.ui.listeners.ListenerUtils
import app.ui.listeners.ProgressListener
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.step.dialog.RewardVirtualGameDialog
import com.melnorex.money.reward.free.base.widget.MoneyFlashView
import com.melnorex.money.reward.free.base.widget.MoneyFlyView
import com.ss.baselib.base.util.LogUtil
import org.greenrobot.eventbus.EventBus

class MiniGameHelper(var activity: Activity?) : View.OnClickListener {

    var listener: GameCallback? = null
    private var visible: Boolean = false
    var bigView: MoneyFlashView? = null
    var smallView: MoneyFlyView? = null
    private var rewardDialog: RewardVirtualGameDialog? = null
    /**
     * Cleared while a dialog is being opened and set back in onProgress or when show() throws, so
     * no second dialog can open in between.
     */
    private var canShowDialog: Boolean = true
    val smallBallWhat = 1076
    private val handler: Handler by lazy {
        // The callback returns true for every message, marking each as handled here.
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            if (msg.what == 1075) {
                // 检查气泡是否完成倒计时
                if (bigView?.tick() == true) {
                    // Polling continues once a second only while tick() returns true; a false
                    // result ends the chain until scheduleBubbleCheck is called again.
                    scheduleBubbleCheck()
                }
            } else if (msg.what == smallBallWhat) {
                // The flying bubble comes back after its timeout only if BubbleGameStore still
                // reports bubbles available.
                if (BubbleGameStore.isBubbleAvailable()) {
                    // 飞行气泡倒计时10秒结束， 可以继续显示
                    LogUtil.i(TAG,"addDelaySmallBallMsg: ------------ 飞行气泡倒计时结束 ---")
                    smallView?.startShow()
                }
            }
            true
        })
    }

    interface GameCallback {
        fun onGameReward()
    }

    init {
        LogUtil.i(TAG, "activity = $activity")
    }

    // 每秒钟检查一次大气泡的倒计时
    private fun scheduleBubbleCheck() {
        handler.apply {
            // Removing any queued copy first keeps at most one pending check, even when this is
            // called repeatedly.
            removeMessages(1075)
            sendEmptyMessageDelayed(1075, 1 * 1000L)
        }
    }

    // 这里需要按10秒钟一次检查
    private fun scheduleSmallBallTimeout() {
        handler.apply {
            LogUtil.i(TAG,"addDelaySmallBallMsg: ------------ 飞行气泡倒计时 ---")
            removeMessages(smallBallWhat)
            sendEmptyMessageDelayed(smallBallWhat, DELAY_MILLIS)
        }
    }

    // 这里不检查气泡是否准备好，确保气泡已经准备好，再调用些方法
    private fun showRewardDialog(isBigBubble: Boolean) {
        // Both guards must pass, so a click while a countdown-triggered dialog is up is ignored.
        if (rewardDialog?.isShowing != true && canShowDialog) {
            rewardDialog = RewardVirtualGameDialog(activity, isBigBubble, object : ProgressListener {
                override fun onStart() {
                    if (isBigBubble) {
                        // Only the big bubble notifies GameCallback, and it does so when the
                        // dialog starts.
                        listener?.onGameReward()
                    }
                }

                override fun onReset() {
                }

                override fun onStop() {
                    ListenerUtils.register(this)
                    bigView?.visibility = View.GONE
                    bigView?.release()
                    smallView?.visibility = View.GONE
                    smallView?.stopFly()
                }

                override fun onProgress(current: Int, total: Int) {
                    canShowDialog = true
                    EventBus.getDefault()
                        .post(RewardEvent(4))
                    // canShowDialog is set back to true just above, so the big-bubble branch in
                    // onRewardResult restarts the countdown.
                    onRewardResult(isBigBubble)
                    MoneyManager.collectBubble(1)
                }
            })
            // Cleared before show() so that a failing show() can restore it in the catch block.
            canShowDialog = false
            try {
                rewardDialog?.show()
            } catch (e: Exception) {
                canShowDialog = true
            }

        }
    }

    fun onRewardResult(isBigBubble: Boolean) {
        if (isBigBubble) {
            if (canShowDialog) {
                bigView?.startCountDown()
                scheduleBubbleCheck()
            }
        } else {
            smallView?.hide()
            scheduleSmallBallTimeout()
        }
    }

    fun release() {
        // A null token clears every pending message of both timers, so neither fires after
        // release.
        handler.removeCallbacksAndMessages(null)
        smallView?.stop()
        bigView?.onDestroy()
    }

    override fun onClick(v: View?) {
        if (MoneyManager.isClickCooldown()) {
            return
        }
        BgmHelper.instance.playClickBgm()
        when {
            // The big bubble reacts only once its countdown has finished; an earlier click matches
            // no branch and does nothing.
            v?.id == R.id.money_flash && bigView?.isFinished() == true -> {
                bigView?.onStop()
                StatManager.logSimpleEvent("click_minigame_bubble")
                showRewardDialog(true)
            }
            v?.id == R.id.money_fly -> {
                this.smallView?.pause()
                StatManager.logSimpleEvent("click_minigame_flybubble")
                showRewardDialog(false)
            }
        }
    }

    fun onInvisible() {
        visible = false
        smallView?.pause()
    }

    fun onVisible(availableWidth: Int) {
        visible = true
        smallView?.showWithWidth(availableWidth)
        bigView?.resumeIfFinished()
        LogUtil.i(TAG, "onVisible: -------")
    }

    fun initViews(
        fragment: Fragment,
        smallView: MoneyFlyView,
        bigView: MoneyFlashView
    ) {
        // With no bubbles available, both views are hidden and nothing is wired; bigView and
        // smallView stay null.
        if (!BubbleGameStore.isBubbleAvailable()) {
            LogUtil.i(TAG, "initView: ----------------")
            smallView.visibility = View.GONE
            bigView.visibility = View.GONE
            return
        } else {
            smallView.visibility = View.VISIBLE
            bigView.visibility = View.VISIBLE
        }
        fragment.lifecycle.addObserver(smallView)
        fragment.lifecycle.addObserver(bigView)
        smallView.setOnClickListener(this)
        bigView.setOnClickListener(this)
        bigView.listener = (object : MoneyFlashView.CountDownListener {
            override fun onCountDownFinished() {
                LogUtil.i(TAG, "onCountDownFinish isVisible = $visible")
                // 只有可见时才弹出奖励弹窗
                if (visible) {
                    this@MiniGameHelper.bigView?.onStop()
                    showRewardDialog(true)
                }
            }
        })
        this.bigView = bigView
        this.smallView = smallView
    }

    companion object {
        private const val TAG = "MiniGameHelper"
        /**
         * The wait, in milliseconds, before the flying bubble may show again.
         */
        const val DELAY_MILLIS = 10 * 1000L
    }

}
