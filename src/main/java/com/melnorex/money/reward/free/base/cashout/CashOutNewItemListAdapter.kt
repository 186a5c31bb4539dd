/*
 * Keeps the cash-out rows in one list and binds each one as a tier row or, once the tier has
 * become a task, as a task row; both are inflated from the same layout. updateData replaces the
 * list, keeps the current selection when a matching row remains, and restarts a once-a-second
 * countdown seeded from the server timestamp. Each tick refreshes only the rows waiting for the
 * next day, using a payload. Taps go out through listener, applyListener or the selection.
 */
package com.melnorex.money.reward.free.base.cashout

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashout.ui.CashOutItemViewHolder
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.CashOutTipViewHolder
import app.cashout.ui.HonorRewardHelper
import app.cashout.ui.PriceFormatter
import app.steps.MoneyManager
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO.UserData
import com.ss.baselib.base.util.TaskManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask
import pay.withdraw.method.PayMethodUtils

/**
 * Rows of the cash-out page: one per tier (server gear tiers, local money tiers, or the four honor
 * items of type B). Tiers already turned into collect tasks show their progress and the next step
 * (go to tasks, sign in by ad, apply). Gear tiers with no withdrawals left today count down to the
 * next day.
 */
class CashOutNewItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Told when the shared countdown to the next day reaches zero.
     */
    interface FinishListener {
        fun onFinish()
    }

    var listener: CashOutTipViewHolder.CashOutCallback? = null
    var finishListener: FinishListener? = null

    /** Applies for a finished task row, as the records page applies for the same task. */
    var applyListener: ((WithdrawCollectData) -> Unit)? = null

    /**
     * The tier whose cash-out button was tapped last; until one is tapped, the first row (the one
     * the cash-out guide points at and its last step cashes out).
     */
    var selectedData: WithdrawCollectData? = null

    private val items = ArrayList<WithdrawCollectData>()
    /**
     * Seconds left until the next day boundary of the server timestamp, shared by every waiting
     * row and decremented by the timer.
     */
    private var remainingSeconds: Long = 0
    /**
     * Only the newest timer may tick; older ones are cancelled, and their already queued ticks
     * drop out through the identity check.
     */
    private var countdownTimer: Timer? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(userData: UserData, list: List<WithdrawCollectData>) {
        // Set before notifyDataSetChanged, so waiting rows bind with the new countdown rather than
        // the previous one.
        remainingSeconds = secondsToMidnight(userData.timestamp)
        items.clear()
        items.addAll(list)
        // The selection survives a refresh when some new row has an equal gear and the same type.
        // Otherwise the first row takes over, or null if the list is empty.
        if (selectedData == null || items.none { it.gear == selectedData!!.gear && it.type == selectedData!!.type }) {
            selectedData = items.firstOrNull()
        }
        notifyDataSetChanged()
        startCountdown()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeData(data: WithdrawCollectData) {
        // Removes only the first element equal to data.
        items.remove(data)
        // Not moved to another row, so selectedData stays null until the next tap or the next
        // updateData.
        if (selectedData == data) {
            selectedData = null
        }
        notifyDataSetChanged()
    }

    private fun startCountdown() {
        countdownTimer?.cancel()
        val timer = Timer()
        countdownTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                TaskManager.execTaskOnUIThread(Runnable {
                    // Ticks are posted to the UI thread, so a tick from a timer that was since
                    // replaced or stopped can still arrive; comparing with the current timer
                    // discards it.
                    if (countdownTimer !== timer) return@Runnable
                    remainingSeconds--
                    items.forEachIndexed { index, data ->
                        if (isWaitingNextDay(data)) notifyItemChanged(index, PAYLOAD_COUNTDOWN)
                    }
                    // Fires only on the tick that lands exactly on zero; later ticks keep
                    // decrementing without calling it again.
                    if (remainingSeconds == 0L) finishListener?.onFinish()
                })
            }
        }, 1000L, 1000L)
    }

    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    private fun secondsToMidnight(timestamp: Long): Long {
        val oneDayMillis = 86_400_000L
        // Counts to the next whole multiple of 86,400,000 ms. A timestamp of 86,000,000 leaves
        // 400,000 ms, which is 400 seconds. A timestamp that is an exact multiple gives a full
        // 86,400 seconds.
        return (oneDayMillis - (timestamp % oneDayMillis)) / 1000
    }

    private fun formatCountdown(totalSeconds: Long): String {
        // For example, 3725 seconds gives 01:02:05, and a full day of 86400 seconds shows
        // 24:00:00.
        return String.format("%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)
    }

    private fun isWaitingNextDay(data: WithdrawCollectData): Boolean {
        // Only gear tiers not yet turned into tasks, with a nonzero bracket (0 marks the
        // new-player tier), and with no withdrawals left wait for the next day.
        return data.type == WithdrawCollectData.GOLD_COIN && !data.isStartTask &&
            data.gear.bracketId != 0 && data.gear.remanentFrequency == 0
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isStartTask) TYPE_TASK else TYPE_TIER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_cash_out, parent, false)
        return if (viewType == TYPE_TASK) CashOutTipViewHolder(view) else CashOutItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A countdown payload rewrites only the counter text of a tier holder. Any other payload
        // or holder type falls back to a full bind.
        if (payloads.contains(PAYLOAD_COUNTDOWN) && holder is CashOutItemViewHolder) {
            holder.lotteryCountText.text = formatCountdown(remainingSeconds)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        if (holder is CashOutTipViewHolder) {
            bindTask(holder, data)
        } else if (holder is CashOutItemViewHolder) {
            bindTier(holder, data)
        }
    }

    private fun amountText(data: WithdrawCollectData): String {
        val prefs = CashOutPrefs.instance
        return when (data.type) {
            WithdrawCollectData.HONOR -> HonorRewardHelper.getLevelName(data.level)
            // Gear balances are in cents of the server currency.
            WithdrawCollectData.GOLD_COIN -> String.format(
                "%s %s", data.gear.currency,
                PriceFormatter.formatDecimalShort(data.gear.balance.divide(prefs.hundred, 2, RoundingMode.FLOOR))
            )
            // Money tiers are coin amounts, shown at the money exchange rate.
            else -> String.format(
                "%s%s", data.gear.currency,
                PriceFormatter.formatIntegerWithCapAlt(data.gear.balance.times(BigDecimal(prefs.moneyExchange)))
            )
        }
    }

    private fun payIcon(holder: CashOutItemViewHolder, payType: String) {
        val icon = PayMethodUtils.getPayMethodIcon(payType)
        // A value of -1 means getPayMethodIcon has no icon. The view is hidden in that case, so a
        // recycled row does not keep an earlier row's icon.
        holder.payIcon.visibility = if (icon != -1) View.VISIBLE else View.GONE
        if (icon != -1) holder.payIcon.setImageResource(icon)
    }

    private fun bindTier(holder: CashOutItemViewHolder, data: WithdrawCollectData) {
        holder.amountText.text = amountText(data)
        val owned: BigDecimal
        val needed: BigDecimal
        when (data.type) {
            WithdrawCollectData.HONOR -> {
                holder.payIcon.visibility = View.GONE
                holder.icon.setImageResource(HonorRewardHelper.getLevelIcon(data.level, data.isRedeemed()))
                owned = if (data.isCoin) CashOutPrefs.instance.bonus else BigDecimal(MoneyManager.getMoneyTotalCount())
                needed = data.balanceCount
            }
            WithdrawCollectData.GOLD_COIN -> {
                payIcon(holder, data.payType)
                holder.icon.setImageResource(R.drawable.withdraw_collect_record_ic_coin)
                owned = CashOutPrefs.instance.bonus
                needed = data.gear.balance
            }
            else -> {
                payIcon(holder, data.payType)
                holder.icon.setImageResource(R.drawable.withdraw_collect_record_ic_green_coin)
                owned = BigDecimal(MoneyManager.getMoneyTotalCount())
                needed = data.gear.balance
            }
        }
        holder.progressBar.max = 100
        // Floored percentage of owned against needed, clamped to 0-100; a zero or negative need
        // counts as complete. For example, owned 45 and needed 120 give 4500/120 = 37.5, which
        // floors to 37.
        holder.progressBar.progress = if (needed.signum() <= 0) 100
            else owned.multiply(BigDecimal(100)).divide(needed, 0, RoundingMode.FLOOR).toInt().coerceIn(0, 100)

        // The countdown payload rewrites this same text view, which is why ticks go only to rows
        // that isWaitingNextDay accepts.
        holder.lotteryCountText.text = when {
            data.type == WithdrawCollectData.HONOR -> PriceFormatter.formatThousands(needed)
            data.type == WithdrawCollectData.GOLD_COIN && data.gear.bracketId == 0 ->
                holder.itemView.context.getString(R.string.withdraw_new_player)
            isWaitingNextDay(data) -> formatCountdown(remainingSeconds)
            else -> holder.itemView.context.getString(R.string.withdraw_remain_times, data.gear.remanentFrequency)
        }
        val redeemed = data.type == WithdrawCollectData.HONOR && data.isRedeemed()
        holder.cashOutText.setText(if (data.type == WithdrawCollectData.HONOR) R.string.redeem else R.string.withdraw_apply)
        // A disabled view performs no click, so redeemed honor items and waiting tiers ignore taps
        // even though the listener below is still set.
        holder.cashOutLayout.isEnabled = !redeemed && !isWaitingNextDay(data)
        holder.cashOutLayout.setOnClickListener {
            // Recorded before any callback runs, so selectedData already names this row while the
            // listener handles the tap.
            selectedData = data
            if (data.type == WithdrawCollectData.HONOR) {
                // Honor items are redeemed locally against the coins or money they need.
                listener?.onCashOutResult(data, owned >= needed)
            } else {
                listener?.onDismiss()
            }
        }
    }

    private fun bindTask(holder: CashOutTipViewHolder, data: WithdrawCollectData) {
        val context = holder.itemView.context
        holder.amountText.text = amountText(data)
        val icon = PayMethodUtils.getPayMethodIcon(data.payType)
        holder.payIcon.visibility = if (icon != -1) View.VISIBLE else View.GONE
        if (icon != -1) holder.payIcon.setImageResource(icon)
        val dailyTasks = data.gear.dailyTasks
        // Gear tiers count coin collections and other tiers count green ones. The count is capped
        // at dailyTasks, so the text never reads past the goal.
        val done = (if (data.type == WithdrawCollectData.GOLD_COIN) data.coinCollectCount else data.greenCollectCount)
            .coerceAtMost(dailyTasks)
        // The gear's level is used as the number of ad sign-ins this tier needs.
        val ads = data.gear.level
        val adsDone = data.interstitialAdCollectCount.coerceAtMost(ads)
        val progress: String
        when {
            // Daily tasks come first, then the ad sign-ins; once both are met the tier can be
            // applied for.
            dailyTasks > 0 && done < dailyTasks -> {
                progress = "$done/$dailyTasks"
                holder.progressBar.max = dailyTasks
                holder.progressBar.progress = done
                holder.icon.setImageResource(R.drawable.withdraw_collect_record_ic_coin)
                holder.tipText.text = Html.fromHtml(context.getString(R.string.withdraw_collect_tip, progress))
                holder.cashOutText.setText(R.string.withdraw_go)
                holder.cashOutLayout.setOnClickListener { listener?.onCashOutDetail(data) }
            }
            ads > 0 && adsDone < ads -> {
                progress = "$adsDone/$ads"
                holder.progressBar.max = ads
                holder.progressBar.progress = adsDone
                holder.icon.setImageResource(R.drawable.withdraw_collect_record_ic_calendar_coin)
                holder.tipText.text = Html.fromHtml(context.getString(R.string.withdraw_ad_collect_tip, progress))
                holder.cashOutText.setText(R.string.withdraw_sign_in)
                holder.cashOutLayout.setOnClickListener { listener?.onCloseClick() }
            }
            else -> {
                // With both goals met, the larger goal is shown over itself. For example, 5 tasks
                // and 3 ads give 5/5, or 0/0 when neither goal exists, and the bar is full at 1 of
                // 1.
                progress = "${dailyTasks.coerceAtLeast(ads)}/${dailyTasks.coerceAtLeast(ads)}"
                holder.progressBar.max = 1
                holder.progressBar.progress = 1
                holder.icon.setImageResource(R.drawable.withdraw_collect_record_ic_coin)
                holder.tipText.text = context.getString(R.string.withdraw_processing)
                holder.cashOutText.setText(R.string.withdraw_apply)
                holder.cashOutLayout.setOnClickListener {
                    selectedData = data
                    applyListener?.invoke(data)
                }
            }
        }
        holder.progressTipText.text = progress
        // Task rows never wait for the next day, because isWaitingNextDay excludes started tasks,
        // so the countdown never rewrites this text.
        holder.lotteryCountText.text = context.getString(R.string.withdraw_remain_times, data.gear.remanentFrequency)
    }

    companion object {
        private const val TYPE_TIER = 0
        private const val TYPE_TASK = 1
        private const val PAYLOAD_COUNTDOWN = "countdown"
    }
}
