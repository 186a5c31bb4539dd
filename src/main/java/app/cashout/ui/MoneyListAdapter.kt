/*
 * Shows withdrawal amount rows, each with its amount converted by the exchange rate and a progress
 * bar toward that row's balance, and highlights the row indexed by currentDay. At construction a
 * Timer counts down, once per second, the seconds to the next day boundary derived from the server
 * timestamp, and hands FinishRunnable to the UI-thread task helper when the count reaches zero.
 * stopCountdown ends that timer. A second holder type offers a sign-in gated by a reward ad and a
 * level check, both judged from signList at currentDay.
 */
package app.cashout.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.sound.BgmHelper
import app.steps.MoneyManager
import app.util.ScreenUtil
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class MoneyListAdapter(
    private val balanceList: List<Int>,
    private val signList: List<Int>,
    private val moneyDetail: MoneyDetailDTO
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the selected amount row. It picks the highlighted row and also indexes signList for
     * the sign-in and level checks.
     */
    var currentDay = 0
    var clickedPosition = 0
    /**
     * Seconds left until the next day boundary. The Timer's own thread decrements it once per
     * second.
     */
    var remainingSeconds: Long
    var countdownTimer: Timer? = null
    var countdownTask: TimerTask? = null
    var finishListener: OnFinishListener? = null

    companion object {
        const val VIEW_TYPE_MONEY = 1
        const val VIEW_TYPE_CONDITION = 2
    }

    init {
        remainingSeconds = secondsUntilNextDay(moneyDetail.timeStamp)
        countdownTimer = Timer()
        countdownTask = object : TimerTask() {
            override fun run() {
                remainingSeconds--
                if (remainingSeconds <= 0L) {
                    // cancel() stops only this task, so the finish callback fires once; it is
                    // posted through TaskManager because this code runs on the timer thread.
                    cancel()
                    TaskManager.execTaskOnUIThread(FinishRunnable(this@MoneyListAdapter))
                }
            }
        }
        // The first tick comes after one second, then one every second.
        countdownTimer?.schedule(countdownTask, 1000L, 1000L)
    }

    private fun secondsUntilNextDay(timeStamp: Long): Long {
        val dayMillis = 24 * 60 * 60 * 1000L
        // Example: timeStamp 90,000,000 leaves a remainder of 3,600,000, giving (86,400,000 -
        // 3,600,000) / 1000 = 82,800 seconds. A timestamp exactly on a boundary gives a full
        // 86,400.
        return (dayMillis - timeStamp % dayMillis) / 1000
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_MONEY) {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cash_out_money, parent, false)
            val viewHolder = LotteryItemViewHolder(root)
            root.setOnClickListener {
                val position = viewHolder.adapterPosition
                // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a row.
                if (position == -1) return@setOnClickListener
                triggerAdRefresh()
                // Every row is a money row, so the position is the day.
                currentDay = position
                clickedPosition = position
                // Rebinds every row, so the old selection loses its selected background and tick
                // and the new one gains them.
                notifyDataSetChanged()
            }
            viewHolder
        } else {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_money_condition, parent, false)
            val viewHolder = SignInViewHolder(root)
            viewHolder.passContainer.setOnClickListener {
                LogUtil.d("cash_out_money_list", "This is")
                if (!canSignIn()) return@setOnClickListener
                triggerAdRefresh()
                UnityTool.showRewardAD(
                    false,
                    "SignIn",
                    object : RewardAdCloseListener {
                        override fun adClose(fromAd: Boolean, count: Int) {
                            if (count > 0) {
                                // Only a positive count is taken as a completed sign-in: the count
                                // grows and the server timestamp is stored for the per-day check
                                // in canSignIn.
                                CashOutPrefs.instance2.signNum++
                                CashOutPrefs.instance2.signSuccess = true
                                CashOutPrefs.instance2.signTime = moneyDetail.timeStamp
                                LogUtil.d(
                                    "cash_out_money_list", CashOutPrefs.instance2.signTime.toString()
                                )
                                // Rebinds this row so the sign-in button background follows
                                // canSignIn again.
                                notifyItemChanged(viewHolder.adapterPosition)
                            }
                        }
                    }
                )
            }
            viewHolder.signContainer.setOnClickListener {
                if (!isLevelReached()) return@setOnClickListener
                triggerAdRefresh()
                conditionClickListener?.onConditionClick()
            }
            viewHolder
        }
    }

    private fun isLevelReached(): Boolean {
        val loginDays = signList.getOrNull(currentDay) ?: 0
        // Integer arithmetic: 7 login days give 140 / 7 = 20, and 3 give 60 / 7 = 8. The level
        // counts as reached only when this is strictly above the bubble collect count.
        val passDays = loginDays * 20 / 7
        return passDays > MoneyManager.getBubbleCollectCount()
    }

    private fun canSignIn(): Boolean {
        val loginDays = signList.getOrNull(currentDay) ?: 0
        // Sign-in needs both conditions: this timestamp's day is not already marked as signed, and
        // fewer sign-ins have been made than the selected row's required login days. A missing
        // signList entry counts as 0.
        return !CashOutPrefs.instance2.isSignedOnDay(moneyDetail.timeStamp) &&
                loginDays > CashOutPrefs.instance2.signNum
    }

    override fun getItemCount(): Int {
        return balanceList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LotteryItemViewHolder) {
            val balance = balanceList[position]
            // The amount is the row's balance times the exchange rate, prefixed with the currency
            // symbol. For example, a balance of 5000 at a rate of 0.001 is 5 before formatting.
            holder.amountText.text = String.format(
                "%s %s",
                CashOutPrefs.instance2.currencySymbol,
                PriceFormatter.formatIntegerWithCapAlt(
                    BigDecimal(balance).multiply(
                        BigDecimal(CashOutPrefs.instance2.moneyExchange)
                    )
                )
            )
            // The bar is scaled to this row's balance, so the same total money count fills more of
            // the bar on smaller rows.
            holder.progressBar.max = balance
            holder.progressBar.progress = MoneyManager.getMoneyTotalCount()
            holder.lotteryCountText.text = String.format(
                "%s/%s",
                PriceFormatter.formatThousands(BigDecimal(MoneyManager.getMoneyTotalCount())),
                PriceFormatter.formatThousands(BigDecimal(balance))
            )
            holder.bgContainer.setBackgroundResource(
                if (currentDay == position) R.drawable.cash_out_method_selected_bg else R.drawable.cash_out_method_normal_bg
            )
            holder.tickIcon.visibility =
                if (currentDay == position) View.VISIBLE else View.INVISIBLE
        } else if (holder is SignInViewHolder) {
            holder.passContainer.setBackgroundResource(
                if (canSignIn()) R.drawable.btn_bracket_active else R.drawable.btn_bracket_inactive
            )
            val layoutParams =
                holder.triangleIcon.layoutParams as ConstraintLayout.LayoutParams
            val padding = (ScreenUtil.screenWidth(holder.itemView.context) -
                    ScreenUtil.dpToPx(holder.itemView.context, 374)) / 2
            // The pointer sits under one of three columns chosen by currentDay % 3. For example,
            // day 4 gives offset 1, so marginStart is 158 dp plus one padding, where padding is
            // half the screen width left over after 374 dp.
            val offset = currentDay % 3
            layoutParams.marginStart =
                ScreenUtil.dpToPx(holder.itemView.context, 40 + offset * 118) + offset * padding
            holder.triangleIcon.layoutParams = layoutParams

            val loginDays = signList.getOrNull(currentDay) ?: 0
            holder.signDaysText.text = Html.fromHtml(
                holder.itemView.context.getString(
                    R.string.money_login_days,
                    loginDays,
                    CashOutPrefs.instance2.signNum,
                    loginDays
                )
            )
            holder.signContainer.setBackgroundResource(
                if (isLevelReached()) R.drawable.btn_bracket_active else R.drawable.btn_bracket_inactive
            )
            // Uses the same integer formula as isLevelReached, so the shown target matches the
            // check.
            val passDays = loginDays * 20 / 7
            holder.passLevelText.text = Html.fromHtml(
                holder.itemView.context.getString(
                    R.string.money_pass_level,
                    passDays,
                    MoneyManager.getBubbleCollectCount(),
                    passDays
                )
            )
        }
    }

    fun stopCountdown() {
        LogUtil.i("cash_out_money", "timer cancel --------")
        // Cancelling the Timer ends its thread. A second call does nothing, since both fields are
        // then null.
        countdownTimer?.cancel()
        countdownTimer = null
        countdownTask?.cancel()
        countdownTask = null
    }

    /**
     * Only plays the click sound; each click handler calls it before acting.
     */
    fun triggerAdRefresh() {
        BgmHelper.instance.playClickBgm()
    }

    override fun getItemViewType(position: Int): Int {
        // Every item is shown as a money item
        return VIEW_TYPE_MONEY
    }

    interface OnFinishListener {
        fun onFinish()
    }

    /**
     * Reads finishListener when it runs, so a listener set after construction is still notified.
     */
    class FinishRunnable(private val adapter: MoneyListAdapter) : Runnable {
        override fun run() {
            adapter.finishListener?.onFinish()
        }
    }

    var conditionClickListener: OnConditionClickListener? = null

    interface OnConditionClickListener {
        fun onConditionClick()
    }

}
