/*
 * Runs the earning screen: it fills a daily and a routine task list from the view model, shows
 * score and coin balances with converted currency values, and shows up to five active-day reward
 * views. Each time the page becomes visible it refreshes balances and lists, then startCountdown
 * fetches server time and startTimer runs a one-second background timer. That timer counts
 * countdownSeconds down, posts the remaining time to the daily list on the UI thread, and resets
 * daily state at zero. Task taps arrive in onResult, and initView's EventBus registration is
 * undone, along with the timer, in onDestroyView.
 */
package app.step.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.cards.CardManager
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.HonorRewardHelper
import app.cashout.ui.PriceFormatter
import app.constants.UpdateRecordTable
import app.events.RewardEvent
import app.minigame.web.MiniGameUrls
import app.stat.StatManager
import app.steps.MoneyManager
import app.task.active.ActiveManager
import app.task.advanced.DailyTaskTracker
import app.task.advanced.TaskBean
import app.task.advanced.TaskResultListener
import app.task.advanced.TaskViewModel
import app.ui.binding.FragTaskBinding
import app.util.ClickUtil
import app.util.ResUtils
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.activity.LotteryActivity
import com.melnorex.money.reward.free.base.cashout.CashOutNewActivity
import com.melnorex.money.reward.free.base.scratchCard.ScratchActivity
import com.melnorex.money.reward.free.base.step.dialog.RewardMoneyDialog
import com.melnorex.money.reward.free.base.web.WebActivity
import com.safedk.android.utils.Logger
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask

/**
 * 任务页面 Fragment
 * 展示每日任务、常规任务、活力任务，以及积分、金币余额信息
 */
class TaskFragment : BaseFragment<FragTaskBinding>(), View.OnClickListener, TaskResultListener {



    /**
     * Created on first use and scoped to this fragment; it supplies the task lists, server time,
     * remaining-seconds math and time formatting.
     */
    private val viewModel: TaskViewModel by lazy { ViewModelProviders.of(this).get(TaskViewModel::class.java) }
    /**
     * Used only for the startTicking poll; onInvisible removes every callback on it, which ends
     * that poll.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        const val PAGE_TYPE = 3

        @JvmStatic
        fun startFragmentActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.frag_task
    override fun getPageType(): Int = PAGE_TYPE

    /**
     * Replaced together with timerTask by startTimer and cleared by cancelTimer.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Written on the main thread in onVisible and onInvisible and read by the timer thread to
     * decide whether to post time text.
     */
    private var isResumed: Boolean = false

    /** 服务器返回的时间戳，跨天时推进到下一天零点 */
    private var dayStartTime: Long = 0L

    /** 当前倒计时的剩余秒数 */
    @Volatile
    private var countdownSeconds: Long = 0L

    /** 待领取任务的奖励数值，用于领取弹窗展示和累加积分 */
    private var itemId: Int = 0

    /**
     * Uses null-safe calls and then drops both references, so it does nothing when no timer exists
     * and can be called repeatedly.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }

    /** 跨天重置：每日任务重置、签到状态重置 */
    private fun resetForNewDay() {
        // The sign flags are cleared before refreshAll so that the redrawn daily list sees the new
        // day's state.
        CashOutPrefs.instance2.signSuccess = false
        DailyTaskTracker.resetDaySign()
        CardManager.checkDailyReset()
        binding.taskViewToday.refreshAll()
        // Moves dayStartTime to the next multiple of 86,400,000 ms: for example, 90,000,000
        // becomes 90,000,000 − 3,600,000 + 86,400,000 = 172,800,000.
        dayStartTime = dayStartTime - dayStartTime % 86400000L + 86400000L
    }

    override fun bindViews() {
        updateMoneyVisibility()
        // Both lists report taps to onResult, passing whether the tap came from the daily list.
        binding.taskViewToday.setTaskListener(this)
        binding.taskViewRoutine.setTaskListener(this)
        updateExchangeValue()
        updateBalance()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The list marked as today's is the one whose time text the countdown updates.
        binding.taskViewToday.setTasks(viewModel.getDailyTasks())
        binding.taskViewToday.setTodayTask(true)
        binding.taskViewRoutine.setTasks(viewModel.getRoutineTasks())
        binding.taskViewRoutine.setTodayTask(false)
        binding.lyCoin.setOnClickListener(this)
        binding.lyMoney.setOnClickListener(this)
        findView(R.id.ly_card_game).setOnClickListener(this)
        findView(R.id.ly_wheel_game).setOnClickListener(this)
        findView(R.id.ly_game_center).setOnClickListener(this)
        // Makes onMoneySwitch receive events; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).statusBarView(binding.spaceTop).init()
        updateActiveDays()
        // Bound to the view lifecycle, so observation ends with the view; only a true value
        // triggers a refresh.
        ActiveManager.rewardLiveData.observe(viewLifecycleOwner) { changed: Boolean ->
            onTaskDataChanged(changed)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // This stops only the handler poll; the Timer keeps counting but skips UI posts once
        // isResumed is false.
        handler.removeCallbacksAndMessages(null)
        isResumed = false
    }

    override fun onVisible() {
        super.onVisible()
        updateExchangeValue()
        updateBalance()
        binding.taskViewToday.refreshAll()
        binding.taskViewRoutine.refreshAll()
        // Runs before startCountdown, so polling fills the time text only while countdownSeconds
        // is still 0, that is, before any server time has arrived.
        resumeTicking()
        isResumed = true
        startCountdown()
    }

    // ─── 倒计时逻辑 ───

    /** 请求服务器时间，并基于服务器时间启动倒计时 */
    private fun startCountdown() {
        // isRefresh is true only when no countdown value exists yet; the callback stores the stamp
        // as dayStartTime and restarts the timer from it.
        viewModel.requestServerTime(isRefresh = countdownSeconds == 0L) { timeStamp ->
            dayStartTime = timeStamp
            CashOutPrefs.instance2.isSignedOnDay(timeStamp)
            // 基于服务器时间启动定时器
            startTimer(timeStamp)
        }
    }

    /** 启动一个1秒间隔的定时器，同时更新UI并处理跨天重置 */
    private fun startTimer(seconds: Long) {
        // The lock is shared with the timer thread, so a tick cannot interleave with this reset.
        synchronized(this) { countdownSeconds = viewModel.getRemainingSecondsOfDay(seconds) }
        // Cancelling first leaves a single timer even when onVisible and the sign-in flow both
        // call startCountdown.
        cancelTimer()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Decrementing under the fragment lock means each tick gets its own value, even if
                // a restart happens at the same time.
                val remaining = synchronized(this@TaskFragment) { --countdownSeconds }
                // 在后台线程调度UI更新，只有在可见时才更新
                if (isResumed) {
                    TaskManager.execTaskOnUIThread {
                        binding.taskViewToday.setTimeText(viewModel.formatTimeDuration(remaining))
                    }
                }
                // When a tick reaches 0 or below, the daily reset is posted to the UI thread and
                // the countdown is recomputed; for example, countdownSeconds 1 ticks to 0 and
                // triggers it.
                if (remaining <= 0) {
                    TaskManager.execTaskOnUIThread { resetForNewDay() }
                    synchronized(this@TaskFragment) { countdownSeconds = viewModel.getRemainingSecondsOfDay(0L) }
                }
            }
        }
        timerTask = task
        // The first tick, and so the first decrement, happens one second after scheduling, and
        // then every second.
        timer?.schedule(task, 1000L, 1000L)
    }

    /** 页面回到前台时恢复倒计时UI更新 */
    private fun resumeTicking() {
        startTicking()
    }

    /** 定时轮询UI更新（仅当倒计时未启动时生效） */
    private fun startTicking() {
        // Ends once a countdown exists; otherwise it shows the view model's remaining time and
        // reschedules itself every 1000 ms.
        if (countdownSeconds > 0L) return
        binding.taskViewToday.setTimeText(viewModel.getFormattedRemainTime())
        handler.postDelayed({ startTicking() }, 1000L)
    }

    // ─── 列表回调 ───

    override fun onResult(isToday: Boolean, position: Int, item: TaskBean) {
        // Taps during the money click cooldown and on items with status 3 are ignored.
        if (MoneyManager.isClickCooldown()) return
        if (item.status == 3) return
        onClickFeedback()

        if (item.status == 1) {
            // Kept in a field because the dialog's dismiss callback and onRewardClaimed read it
            // later.
            itemId = item.getDisplayReward()
            showRewardDialog(isToday, position, item)
            StatManager.logSimpleEvent("click_" + item.tag + item.getDisplayTotal() + "_claim")
            return
        }

        // From here on only status 0 proceeds; any other status ends silently.
        if (item.status != 0) return

        when (item.tag) {
            "money_bubble", "coin_bubble" -> EventBus.getDefault().post(RewardEvent(7))
            "day_gamecenter" -> {
                WebActivity.start(getHostContext(), 3, MiniGameUrls.getGameLinks().homePage, getString(R.string.game_center))
            }
            "day_scratch" -> {
                startFragmentActivity(this, Intent(getHostContext(), ScratchActivity::class.java))
            }
            "day_appluck" -> {
                // A blank URL falls back to the hall home page in mode 0; otherwise that URL opens
                // in mode 2.
                val gaid = MiniGameUrls.getInteractAdUrlWithGaid()
                if (gaid.isBlank()) {
                    WebActivity.start(getHostContext(), 0, MiniGameUrls.getHallLinks().homePage, null)
                } else {
                    WebActivity.start(getHostContext(), 2, gaid, null)
                }
            }
            "day_lottery" -> {
                startFragmentActivity(this, Intent(getHostContext(), LotteryActivity::class.java))
            }
            "day_sign" -> showSignInAd(position)
        }
        // Logged for every status-0 tap, including tags the when above does not match.
        StatManager.logSimpleEvent("click_" + item.tag + item.getDisplayTotal() + "_go")
    }

    // ─── 视图更新 ───

    /** 更新余额展示（币） */
    private fun updateBalance() {
        val balance = CashOutPrefs.instance2.bonus
        binding.tvCoinNum.text = PriceFormatter.formatThousands(balance)
        // Divides to 5 decimals, rounding down: with hundred at 100, a bonus of 12345 gives
        // 123.45000 before formatting.
        val coinValue = balance.divide(CashOutPrefs.instance2.hundred, 5, RoundingMode.FLOOR)
        binding.tvCoinExchange.text = String.format("\u2248 %s%s", CashOutPrefs.instance2.currencySymbol, PriceFormatter.formatShort(coinValue))
    }

    /** 更新积分及其折合金额 */
    private fun updateExchangeValue() {
        val score = MoneyManager.getMoneyTotalCount()
        binding.tvMoneyNum.text = score.toString()
        try {
            // For example, a score of 500 at a rate of 0.01 gives about 5. Any exception here
            // leaves the exchange text empty instead of ending the update.
            val exchange = BigDecimal(score).multiply(BigDecimal(CashOutPrefs.instance2.moneyExchange))
            binding.tvMoneyExchange.text = String.format("\u2248 %s%s", CashOutPrefs.instance2.currencySymbol, PriceFormatter.formatWholeNumber(exchange))
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvMoneyExchange.text = ""
        }
    }

    /** 控制积分和金币折合金额区域的可见性 */
    private fun updateMoneyVisibility() {
        // The shared background is applied only when both areas are already visible; their own
        // visibility is not changed here.
        if (binding.lyMoney.visibility == View.VISIBLE && binding.lyCoin.visibility == View.VISIBLE) {
            binding.lyMoney.background = ResUtils.getDrawable(R.drawable.earning_balance_bg)
            binding.lyCoin.background = ResUtils.getDrawable(R.drawable.earning_balance_bg)
        }

        val isTypeA = HonorRewardHelper.isTypeA
        // One flag shows or hides all four conversion texts together.
        val valueSection = if (isTypeA) View.VISIBLE else View.GONE
        binding.tvCashoutMoney.visibility = valueSection
        binding.tvMoneyExchange.visibility = valueSection
        binding.tvCashoutCoin.visibility = valueSection
        binding.tvCoinExchange.visibility = valueSection
    }

    /** 处理活力天数列表的展示 */
    private fun updateActiveDays() {
        val config = ActiveManager.getActiveRewardConfig()
        val tvTitle  = binding.tvActiveDaysTitle
        // Without a config the title and all five day views are hidden.
        if(config == null){
            tvTitle.setVisibility(View.GONE)
            binding.activeDay1.setVisibility(View.GONE)
            binding.activeDay2.setVisibility(View.GONE)
            binding.activeDay3.setVisibility(View.GONE)
            binding.activeDay4.setVisibility(View.GONE)
            binding.activeDay5.setVisibility(View.GONE)
            return
        }
        tvTitle.setVisibility(View.VISIBLE)

        // 最多展示5个活力天数视图
        val dayViews = arrayOf(
            binding.activeDay1,
            binding.activeDay2,
            binding.activeDay3,
            binding.activeDay4,
            binding.activeDay5
        )

        val completedDays = ActiveManager.getClaimDay()
        for (i in 0 until config.size) {
            // getOrNull caps the loop at five views, so config entries past the fifth are not
            // shown.
            val dayTag = dayViews.getOrNull(i) ?: break
            val configItem = config[i]
            dayTag.setVisibility(View.VISIBLE)
            dayTag.bindDay(configItem.day, configItem.reward)
            // A claimed-day count of 3 marks entries for days 1 to 3 as active, but not day 4.
            dayTag.setHadActive(completedDays >= configItem.day)
        }
    }

    /** 任务数据变动时刷新（如活力天数、余额更新） */
    private fun onTaskDataChanged(changed: Boolean) {
        if (changed){
            updateActiveDays()
            updateBalance()
        }
    }

    // ─── 弹窗 ───

    /** 展示奖励领取弹窗 */
    private fun showRewardDialog(isToday: Boolean, position: Int, item: TaskBean) {
        // The dialog shows itemId; on dismissal the reward is credited, the tag is recorded as
        // done, and only the tapped row in its source list is redrawn.
        RewardMoneyDialog(getHostContext(), itemId)
            .setDismissListener {
                onRewardClaimed()
                DailyTaskTracker.markTagDone(item.tag, item.getDisplayTotal())
                if (isToday) binding.taskViewToday.refreshItem(position) else binding.taskViewRoutine.refreshItem(position)
            }.show()
    }

    /** 展示签到广告，成功后刷新签到状态 */
    private fun showSignInAd(position: Int) {
        // Only a positive state counts: the sign count is increased, the flag is set, the time is
        // taken from getCurTime, and sign rows in both lists are refreshed.
        UnityTool.showRewardAD(false, "SignIn_task") { adType, state: Int ->
            if (state > 0) {
                CashOutPrefs.instance2.signNum = CashOutPrefs.instance2.signNum + 1
                CashOutPrefs.instance2.signSuccess = true
                CashOutPrefs.instance2.signTime = getCurTime()
                CashOutPrefs.instance2.addInterstitialAdCollectCount()
                binding.taskViewToday.refreshItem(position)
                binding.taskViewRoutine.refreshItemsByTag("sign")
            }
        }
        // 展示广告后重新请求服务器时间
        startCountdown()
    }

    /** 领取奖励后：添加积分、更新展示、发送事件通知 */
    private fun onRewardClaimed() {
        // Adds the reward from the most recent claimable tap, then refreshes the score text before
        // posting RewardEvent(4).
        MoneyManager.addMoneyTotal(itemId)
        updateExchangeValue()
        EventBus.getDefault().post(RewardEvent(4))
    }

    /** 获取当前时间戳（由服务器时间推算的下一天零点，扣除倒计时剩余时间） */
    private fun getCurTime(): Long {
        // Before any server time has arrived, the view model's network timestamp is used instead.
        if (dayStartTime <= 0L) return viewModel.netTimeStamp
        // Next day boundary minus the remaining countdown: dayStartTime 90,000,000 with 3,600
        // seconds left gives 172,800,000 − 3,600,000 = 169,200,000.
        val calibrated = dayStartTime - dayStartTime % 86400000L + 86400000L - countdownSeconds * 1000
        LogUtil.i(getLogTag(), "getCurTime: ------------------- time = $calibrated")
        return calibrated
    }

    // ─── 事件总线 ───

    @Subscribe
    fun onMoneySwitch(lifetimeBonus: UpdateRecordTable?) {
        // The payload, which may be null, is not read; any such event reruns all four view
        // updates.
        updateMoneyVisibility()
        updateExchangeValue()
        updateBalance()
        updateActiveDays()
    }

    // ─── 点击事件 ───

    override fun onClick(view: View?) {
        if (view == null) return
        // The three game tiles use a 1000 ms ClickUtil check, and the balance areas use the money
        // cooldown; if either check reports a block, the click is dropped.
        if (view.id != R.id.ly_card_game && view.id != R.id.ly_game_center && view.id != R.id.ly_wheel_game) {
            if (MoneyManager.isClickCooldown()) return
        } else if (ClickUtil.checkClick("TaskFragment", 1000)) {
            return
        }
        onClickFeedback()
        when (view.id) {
            R.id.ly_card_game -> {
                StatManager.logEventWithRemark("goto_scratch_game", "earning")
                startFragmentActivity(this, Intent(getHostContext(), ScratchActivity::class.java))
            }
            R.id.ly_game_center -> {
                WebActivity.start(getHostContext(), 3, MiniGameUrls.getGameLinks().homePage, getString(R.string.game_center))
                StatManager.logEventWithRemark("goto_knife_game", "earning")
            }
            R.id.ly_wheel_game -> {
                StatManager.logEventWithRemark("goto_wheel_game", "earning")
                startFragmentActivity(this, Intent(getHostContext(), LotteryActivity::class.java))
            }
            // Both balance areas open the same cash-out screen and differ only in the event they
            // log.
            R.id.ly_money -> {
                StatManager.logSimpleEvent("click_earnpage_greenback")
                CashOutNewActivity.startFrom(getHostContext())
            }
            R.id.ly_coin -> {
                StatManager.logSimpleEvent("click_earnpage_coin")
                CashOutNewActivity.startFrom(getHostContext())
            }
        }
    }

    // ─── 生命周期 ───

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the background timer so that no tick touches the binding after the view is gone.
        cancelTimer()
        EventBus.getDefault().unregister(this)
    }
}
