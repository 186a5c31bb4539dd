/*
 * Runs a scratch-card game screen where finishing a scratch reveals a reward, credits it to the
 * money balance and then either starts another round or a cooldown. Control moves through chained
 * steps: the scratch listener starts the reveal, which shows the reward panel. After 1700 ms a
 * single or multi reward dialog opens. Dismissing it plays the coin fly-in, and 1330 ms later the
 * card is used, money is added and the next round is chosen. needEnterCd and currentReward carry
 * state between these steps. A cooldown ends either through a timer on mainHandler or through a
 * type 5 RewardEvent, and both paths reach onCooldownEnd.
 */
package com.melnorex.money.reward.free.base.scratchCard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.stat.StatManager
import app.ui.binding.ScratchCardActivityBinding
import app.cards.CardManager
import app.cards.WebpAnimPlayer
import ui.scratchcard.ScratchCardFragment
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.PriceFormatter
import app.callbacks.FinishCallback
import app.events.RewardEvent
import app.steps.MoneyManager

import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.activity.BaseBarActivity
import com.melnorex.money.reward.free.base.cashout.CashOutNewActivity
import com.melnorex.money.reward.free.base.scratchCard.dailog.CardMultiRewardDialog
import com.melnorex.money.reward.free.base.scratchCard.dailog.CdDialog
import com.melnorex.money.reward.free.base.step.dialog.RewardCardGameDialog
import com.melnorex.money.reward.free.base.widget.BalanceView
import com.melnorex.money.reward.free.base.widget.GridCardView
import com.melnorex.money.reward.free.base.widget.ScratchCardView
import com.garlanix.spine.ext.SpineAnimUtil
import com.ss.baselib.base.util.LogUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lateinit view fields are assigned only in initView, so any method reading them before that
 * throws UninitializedPropertyAccessException.
 */
class ScratchActivity : BaseBarActivity<ScratchCardActivityBinding?>(), View.OnClickListener {
    private lateinit var balanceViewMoney: BalanceView
    private lateinit var balanceViewCoin: BalanceView
    private lateinit var titleBar: ViewGroup
    private lateinit var scratchCardView: ScratchCardView
    private lateinit var ivBack: ImageView
    private lateinit var tvCount: TextView
    private lateinit var tvTitle: TextView
    private lateinit var gridCardView: GridCardView
    private lateinit var ivTip: ImageView
    private lateinit var flRewardRoot: FrameLayout
    private lateinit var tvCardRewardNum: TextView
    private lateinit var flSpineRoot: FrameLayout
    private lateinit var cslGame: ConstraintLayout
    private lateinit var flAnimRoot: FrameLayout
    private lateinit var flFragmentRoot: FrameLayout
    private var scratchCardFragment: ScratchCardFragment? = null
    /**
     * Created on the first showCdDialog call and reused after that, so its cancel callback is
     * attached only once.
     */
    var cdDialog: CdDialog? = null
    private var needRefresh = false
    private var rewardShown = false
    /**
     * Set by reduceCardCount when the remaining card count reaches zero or below, and cleared by
     * resetGameLayout. startNextRound reads it to choose between another round and the cooldown.
     */
    private var needEnterCd = false
    /**
     * Taken from the grid in onCardRevealed, then replaced by whatever value reaches
     * showRewardDialog (from the multi reward dialog in that branch). The fly-in callback later
     * credits this value.
     */
    var currentReward = 0


    private val cardHelper by lazy { ScratchCardHelper() }
    /**
     * Every delayed step is posted here, so onDestroy can drop all of them with one call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val coinAnim = SpineAnimUtil("gold/GoldCoinsFlyIn.atlas","gold/GoldCoinsFlyIn.json")

    override fun onClick(v: View) {
        // Clicks are dropped entirely while MoneyManager reports a click cooldown, so stopTracking
        // does not run either.
        if (MoneyManager.isClickCooldown()) {
            return
        }
        stopTracking()
        when (v.id) {
            R.id.iv_back -> finish()
            // Both balance views open the same cash-out screen.
            R.id.balance_view_money -> CashOutNewActivity.startFrom(this)
            R.id.balance_view_coin -> CashOutNewActivity.startFrom(this)
            else -> {}
        }
    }


    override fun initView() {
        titleBar = findViewById(R.id.ly_title_bar)
        balanceViewMoney = findViewById(R.id.balance_view_money)
        balanceViewCoin = findViewById(R.id.balance_view_coin)
        scratchCardView = findViewById(R.id.scratchCardView)
        ivBack = findViewById(R.id.iv_back)
        tvCount = findViewById(R.id.tv_card_count)
        tvTitle = findViewById(R.id.tv_title)
        gridCardView = findViewById(R.id.gridCardView)
        ivTip = findViewById(R.id.iv_tip)
        flRewardRoot = findViewById(R.id.fl_reward_root)
        tvCardRewardNum = findViewById(R.id.tv_card_reward_num)
        flSpineRoot = findViewById(R.id.spine_root)
        cslGame = findViewById(R.id.ly_game)
        flAnimRoot = findViewById(R.id.fly_anim_root)
        flFragmentRoot = findViewById(R.id.ly_fragment_root)

        balanceViewMoney.animateBalance(
            MoneyManager.getMoneyTotalCount().toString(), false)
        balanceViewCoin.animateBalance(
            PriceFormatter.formatThousands(CashOutPrefs.instance.bonus), false
        )

        scratchCardView.setClearListener(clearListener)
        setClickListenerForViews(
            this, balanceViewMoney, balanceViewCoin, ivBack
        )
        // Registering coinAnim as a lifecycle observer lets it follow this activity's lifecycle
        // events.
        lifecycle.addObserver(coinAnim)
    }


    private val clearListener: ScratchCardView.ScratchListener = object : ScratchCardView.ScratchListener {
        override fun onScratchStart() {

        }

        override fun onTouchDown() {
            //开始刮奖，播放音效
            cardHelper.playSound(cardHelper.bgmSound, true)
        }

        override fun onTouchUp() {
            //停止刮奖，停止音效
            cardHelper.stopSound(cardHelper.bgmSound)
        }

        override fun onScratchComplete() {
            // Completing the scratch is the only trigger for the reveal flow.
            rewardShown = true
            startRevealFlow()
        }
    }



    /**
     * Runs only from the fly-in callback, after reduceCardCount has updated needEnterCd.
     */
    private fun startNextRound() {
        LogUtil.i(tag,"startNextCount: ------ needEnterCd = $needEnterCd")
        // 如果不需要CD，直接重置游戏并允许刮奖
        if (!needEnterCd) {
            resetGameLayout()
            scratchCardView.setClickable(true)
            scratchCardView.visibility = View.VISIBLE
        } else {
            // 需要CD则显示CD对话框
            showCooldownDialog()
        }
    }

    private fun onCooldownEnd() {
        LogUtil.i(tag,"endCDTime: ------------")
        // Drops the pending cooldown timer, so a cooldown ended by the event or by an elapsed end
        // time does not end a second time later.
        mainHandler.removeCallbacks(cdTimer)
        // 重置卡片次数并更新UI
        CardManager.getInstance().resetCardCount()
        // The count shown comes from CardManager after the reset, not from a value held here.
        val count = CardManager.getInstance().cardCount
        tvCount.text = "x$count"
        resetGameLayout()
        scratchCardView.setClickable(true)
        scratchCardView.visibility = View.VISIBLE
    }

    private fun showRewardDialog(reward: Int) {
        currentReward = reward
        scratchCardView.setClickable(false)
        StatManager.logSimpleEvent("show_scratchreward")
        // Only dismissing the dialog leads on to the fly-in and the money credit; the clear
        // animation below does not wait for it.
        RewardCardGameDialog(this, reward).setDismissListener {
            playFlyInAnimation()
        }.show()
        // The card shrinks and resets 1300 ms after the dialog opens, behind the dialog, so the
        // next card is ready when the dialog closes.
        mainHandler.postDelayed({ playClearAnimation() }, 1300L)
    }

    private fun onCardRevealed() {
        CardManager.getInstance().incrementShowCount()
        currentReward = gridCardView.getReward()
        // When checkMultiReward is false the grid reward is shown directly. Otherwise the multi
        // reward dialog hands its own value to showRewardDialog through onFinish.
        if (!cardHelper.checkMultiReward()) {
            showRewardDialog(currentReward)
        } else {
            StatManager.logSimpleEvent("show_morescratchreward_pop")
            CardMultiRewardDialog(this, currentReward, object : FinishCallback {
                override fun onFinish(reward: Int) {
                    showRewardDialog(reward)
                }
                override fun onComplete() {

                }
            }).show()
        }
    }

    private fun resetGameLayout() {
        needEnterCd = false
        flFragmentRoot.visibility = View.GONE
        dismissCdDialog()
    }

    private fun reduceCardCount() {
        // 减少一次卡片数，并检查是否需要进入CD
        val count = CardManager.getInstance().useCard()
        tvCount.text = "x$count"
        needEnterCd = count <= 0
        // The cooldown starts when the last card is used; its length comes from the refresh count.
        if (needEnterCd) CardManager.getInstance().saveCdEndTime()
        LogUtil.i(tag,"reduceNum: ------ needEnterCd = $needEnterCd  ----- count = $count")
    }

    private fun playClearAnimation() {
        // 播放卡片收缩出场动画，并在结束时重置卡片并重新弹入
        cardHelper.shrinkOut(cslGame, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The card is reset only after the shrink-out ends, so the reset is not visible
                // until popIn brings the layout back.
                resetCardView()
                cardHelper.popIn(cslGame, null)
            }
        })
    }

    private fun showCooldownDialog() {
        // 显示CD对话框入口方法
        showCdDialog()
    }

    private fun playFlyInAnimation() {
        // 播放奖励飞入动画，动画结束后更新余额并进入下一轮
        coinAnim.animName = "FlyIn"
        coinAnim.skinName = "Money2"
        // The coins fly toward the icon of the money balance view.
        val balanceCenter = balanceViewMoney.getIconPointF()
        coinAnim.endX = balanceCenter.x
        coinAnim.endY = balanceCenter.y
        coinAnim.show(this,flAnimRoot)

        // After 1330 ms the animation is cleared and the round is settled. reduceCardCount must
        // run before startNextRound, because startNextRound reads the needEnterCd value it sets.
        mainHandler.postDelayed({
            coinAnim.clearAnim()
            reduceCardCount()
            MoneyManager.addMoneyTotal(currentReward)
            balanceViewMoney.setBalance(MoneyManager.getMoneyTotalCount().toString())
            startNextRound()
        }, 1330L)
        cardHelper.playCoinShower()
    }

    private fun showRewardPanel() {
        // 显示奖励面板并设置奖励数值，播放灯光和弹出动画
        ivTip.visibility = View.INVISIBLE
        flRewardRoot.visibility = View.VISIBLE
        // Shows the grid reward before the multi reward dialog can change currentReward.
        tvCardRewardNum.text = gridCardView.getReward().toString()
        cardHelper.showLight(flSpineRoot,this)
        cardHelper.bounceIn(flRewardRoot,null)
    }

    /** dismiss cd dialog  */
    fun dismissCdDialog() {
        // Guards against dismissing a dialog that was never created or is already hidden.
        if (cdDialog != null && cdDialog!!.isShowing) {
            cdDialog?.dismiss()
        }
    }

    fun resetCardView() {
        ivTip.visibility = View.VISIBLE
        // 重置卡片视图状态：清理动画、隐藏面板、恢复刮奖层
        cardHelper.pauseAndClear()
        flRewardRoot.visibility = View.GONE
        scratchCardView.visibility = View.VISIBLE
        scratchCardView.reset()
        gridCardView.refreshCards()
    }

    /** Ends the cooldown when its stored end time is reached. */
    private val cdTimer = Runnable { onCooldownEnd() }

    /** show cd dialog  */
    fun showCdDialog() {
        // The stored end time minus the current network time, used as milliseconds by postDelayed.
        // Example: an end time 90000 ms ahead posts cdTimer with a 90000 ms delay.
        val remaining = CardManager.getInstance().cdTimeToday - CardManager.getNetTime()
        // If the end time has already passed, the cooldown ends at once and no dialog is shown.
        if (remaining <= 0) {
            onCooldownEnd()
            return
        }
        // Removing the timer before posting keeps only one pending cdTimer when showCdDialog runs
        // more than once.
        mainHandler.removeCallbacks(cdTimer)
        mainHandler.postDelayed(cdTimer, remaining)
        if (cdDialog == null) {
            cdDialog = CdDialog(this)
            // Cancelling the cooldown dialog closes this screen.
            cdDialog?.cancelCallback = { this.finish() }
        }
        cdDialog?.show()
    }

    /** scratch complete reward show  */
    fun startRevealFlow() {
        showRewardPanel()
        gridCardView.clearCards()
        // onCardRevealed runs 1700 ms after the panel appears, leaving time for the light and
        // bounce animations.
        mainHandler.postDelayed({ onCardRevealed() }, 1700L)
        // 播放奖励音效
        cardHelper.playSound(cardHelper.rewardSound)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: RewardEvent) {
        // Only event type 5 ends the cooldown; every other RewardEvent is ignored.
        if (event.type == 5) {
            onCooldownEnd()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post, including cdTimer and the round callbacks, so
        // none of them touches views after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        WebpAnimPlayer.getInstance().cancelAnimation()
        cardHelper.pauseAndClear()
    }

    override fun onStart() {
        super.onStart()
        // Registered from the first start until destroyed, so a cooldown end posted while the ad
        // covers this screen still arrives. The isRegistered check stops EventBus from throwing on
        // a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun getAdjustableView(): View {
        return titleBar
    }



    override fun initData() {
        //进入刮卡页面 打点
        StatManager.logSimpleEvent("show_scratchcard")
        val count = CardManager.getInstance().cardCount
        // With cards left, play starts right away. With none, the cooldown dialog opens, or the
        // cooldown ends at once if its time has already passed.
        if (count > 0) {
            resetGameLayout()
            scratchCardView.isClickable = true
            scratchCardView.visibility = View.VISIBLE
        } else {
            showCooldownDialog()
        }
        tvCount.text = "x$count"
        cardHelper.bindLifecycle(this)
        // Html.fromHtml renders the markup in the title string.
        tvTitle.text = Html.fromHtml(getString(R.string.card_title))
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_scratch_card
    }
}
