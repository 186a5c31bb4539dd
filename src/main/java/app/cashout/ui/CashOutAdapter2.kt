/*
 * Shows withdrawal gears in rows of three for a RecyclerView and can insert one extra condition
 * row after the row that holds the selected gear. updateData and removeGear replace or shrink the
 * gear list, reset the selection when it no longer matches, clear the cached positions of
 * exhausted gears and restart a one-second countdown. Binding fills that cache again, and each
 * tick redraws only those positions, using the "UpdateText" payload. When the countdown reaches
 * zero the listener's onFinish is called, and stopCountdown ends the timer. Tapping the condition
 * row plays a reward ad and, once the reward is granted, signs in and refreshes that row.
 */
package app.cashout.ui

import android.annotation.SuppressLint
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cashout.net.CashOutManager
import app.config.withdraw.callback.BoolResultCallback
import app.sound.BgmHelper
import app.util.ScreenUtil
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO.Gear
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO.UserData
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask

class CashOutAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index into gears, not an adapter position; it drives the tick and select icons, the sign-in
     * day text and the arrow column.
     */
    private var selectedPosition = 0
    /**
     * Raw adapter position of the last tapped item, which can differ from selectedPosition by one
     * when the condition row comes before it.
     */
    var clickedPosition = 0
        private set
    /**
     * When true, getItemCount adds one row and every item after the condition row is shifted down
     * by one position.
     */
    private var conditionShown = false
    var listener: OnFinishListener? = null
    /**
     * Seconds left until the next day boundary of userData.timestamp; each timer tick lowers it by
     * one.
     */
    private var remainingSeconds: Long = 0
    /**
     * Adapter positions of gears with no remaining frequency, collected during binding and cleared
     * on each data reset so that stale positions are not redrawn.
     */
    private val remainZeroTimesPositions = ArrayList<Int>()
    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null

    private var userData: UserData? = null


    private val gears = ArrayList<Gear>()

    /**
     * Returns null instead of throwing when selectedPosition is out of range, for example when the
     * list is empty.
     */
    fun getSelectedGear(): Gear? {
        return gears.getOrNull(selectedPosition)
    }

    interface OnFinishListener {
        fun onFinish()
    }

    fun updateData(userData: UserData, gears: List<Gear>) {
        this.userData = userData
        this.remainingSeconds = secondsToMidnight(userData.timestamp)
        // The old selection is looked up in the new list with indexOf. If it moved (selected 2 but
        // now found at 4), if it vanished while the selection was not 0 (-1 is coerced to 0), or
        // if the size changed, the selection resets to the first gear.
        val currentSelection = gears.indexOf(getSelectedGear())
        val currentSelected = currentSelection.coerceAtLeast(0)
        if ((currentSelected != selectedPosition) || (this.gears.size != gears.size)) {
            this.selectedPosition = 0
            this.clickedPosition = 0
            this.conditionShown = false

        }

        this.gears.clear()
        this.gears.addAll(gears)

        // Cleared before notifyDataSetChanged so that rebinding fills it with the current
        // positions only.
        remainZeroTimesPositions.clear()
        notifyDataSetChanged()
        // startCountdown cancels any earlier timer, so repeated updates leave just one timer
        // ticking.
        startCountdown()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeGear(gear: Gear?) {
        gear?.let { gears.remove(it) }
        this.selectedPosition = 0
        this.clickedPosition = 0
        remainZeroTimesPositions.clear()
        notifyDataSetChanged()
        startCountdown()

    }

    private fun startCountdown() {
        // The previous Timer is cancelled before it is replaced, so ticks from two timers never
        // stack.
        countdownTimer?.cancel()
        countdownTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // The tick body goes through TaskManager.execTaskOnUIThread instead of running on
                // the Timer's own thread, because it touches adapter state and sends
                // notifications.
                TaskManager.execTaskOnUIThread(Runnable {
                    remainingSeconds--
                    Log.d("cash_out", "size:${remainZeroTimesPositions.size}oddsecondday:$remainingSeconds")
                    remainZeroTimesPositions.forEach {
                        notifyItemChanged(it, "UpdateText")
                    }

                    // Checks for exactly zero, so onFinish runs only on the tick that reaches
                    // zero; the timer itself is not stopped here.
                    if (remainingSeconds == 0L) {
                        listener?.onFinish()
                    }
                })

            }

        }
        countdownTask = task
        // The first tick comes after one second, and then one tick follows every second.
        countdownTimer?.schedule(task, 1000L, 1000L)
    }

    /**
     * Cancels both the Timer and its task and drops the references, so a later startCountdown
     * builds fresh ones.
     */
    fun stopCountdown() {
        LogUtil.i("timer cancel --------")
        countdownTimer?.cancel()
        countdownTimer = null
        countdownTask?.cancel()
        countdownTask = null


    }

    /**
     * Hours are not wrapped at 24, and each field is padded to at least two digits: 90061 gives 25
     * h, 1 min and 1 s, which prints as "25:01:01".
     */
    fun formatCountdown(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        val sb = StringBuilder()
        if (hours < 10) sb.append("0")
        sb.append(hours).append(":")

        if (minutes < 10) sb.append("0")
        sb.append(minutes).append(":")

        if (seconds < 10) sb.append("0")
        sb.append(seconds)

        return sb.toString()
    }


    /**
     * Takes the position within the day from epoch milliseconds modulo one day. A timestamp
     * 3_600_000 ms past a boundary yields 82_800 s, and a timestamp exactly on a boundary yields a
     * full 86_400.
     */
    private fun secondsToMidnight(timestamp: Long): Long {
        val oneDayMillis = 86_400_000L
        val millisToMidnight = oneDayMillis - (timestamp % oneDayMillis)
        return millisToMidnight / 1000
    }

    override fun getItemCount(): Int {
        return if (conditionShown) gears.size + 1 else gears.size
    }

    override fun getItemViewType(position: Int): Int {
        if (!conditionShown) {
            return TYPE_GEAR
        }
        // The condition row takes the first slot of the row after the selected gear's row, or the
        // extra final slot when that row is the last one. With 5 gears and selected 4, position 5
        // equals gears.size and 4/3 == 5/3, so position 5 is the condition row.
        val row = position % 3 == 0 && selectedPosition / 3 + 1 == position / 3
        val last = position == gears.size && selectedPosition / 3 == position / 3
        return if (row || last) TYPE_CONDITION else TYPE_GEAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_GEAR) {
            // The listener is attached once per holder and reads adapterPosition only when tapped,
            // so recycled holders report the position they hold at that moment.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cash_out, parent, false)
            val viewHolder: GearViewHolder = GearViewHolder(view)
            view.setOnClickListener {
                this.onGearClick(viewHolder, this, it)
            }
            viewHolder;
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_condition, parent, false)
            val viewHolder: SignDayViewHolder = SignDayViewHolder(view)
            viewHolder.signContainer.setOnClickListener {
                this.onConditionClick(this, parent, viewHolder, it)
            };
            viewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GearViewHolder) {
            // Maps the adapter position back to a gear index: with selected 1 the condition row
            // sits at 3, so position 4 binds gear 3.
            val actualPosition = position - (if (conditionShown && position > (selectedPosition / 3 + 1) * 3) 1 else 0)
            val gear = gears.get(actualPosition)
            val currency = gear.currency
            val balance = gear.balance
            // The balance is divided to two decimals, always rounding down; with a divisor of 100,
            // 1999.9 shows as 19.99.
            val exchangeRate = CashOutPrefs.instance.hundred
            val dividedAmount = balance.divide(exchangeRate, 2, RoundingMode.FLOOR)
            val amountString = PriceFormatter.formatDecimalShort(dividedAmount)
            holder.amountText.text = String.format("%s %s", currency, amountString)
            holder.remainTimesText.text = holder.itemView.context.getString(R.string.withdraw_remain_times, gear.remanentFrequency)

            // bracketId 0 replaces the remaining-times text with the new-player label. Otherwise
            // an exhausted gear shows the countdown and its position is recorded so that ticks can
            // update it.
            if (gear.bracketId == 0) {
                holder.gearContainer.setBackgroundResource(R.drawable.bg_bracket3)
                holder.remainTimesText.setText(R.string.withdraw_new_player)
            } else {
                if (gear.remanentFrequency == 0) {
                    // Binding the same position more than once must not add duplicates, or that
                    // position would be redrawn more than once per tick.
                    if (!remainZeroTimesPositions.contains(position)) {
                        remainZeroTimesPositions.add(position)
                    }

                    holder.gearContainer.setBackgroundResource(R.drawable.bg_bracket2)
                    holder.remainTimesText.text = formatCountdown(remainingSeconds)
                } else {
                    holder.gearContainer.setBackgroundResource(R.drawable.bg_bracket1)
                }
            }
            // Compared against actualPosition rather than position, so the condition row's shift
            // does not move the icons onto the wrong gear.
            val selectedGearRemaique = if (selectedPosition == actualPosition) View.VISIBLE else View.INVISIBLE
            holder.selectIcon.visibility = selectedGearRemaique
            val isSelectedGear = if (selectedPosition != actualPosition) View.INVISIBLE else View.VISIBLE
            holder.tickIcon.visibility = isSelectedGear
            return
        } else if (holder is SignDayViewHolder) {
            val signContainer: SignDayViewHolder = holder
            signContainer.signContainer.setBackgroundResource(if (isSignInAvailable()) R.drawable.btn_bracket_active else R.drawable.btn_bracket_inactive)

            val params = signContainer.arrowIcon.layoutParams

            // Side margin equals half of the screen width that is left after 374 dp of gear
            // columns.
            var itemsMarginStart: Int = (ScreenUtil.getScreenWidth(signContainer.itemView.context) - ScreenUtil.dpToPx(signContainer.itemView.context, 374)) / 2

            // column of the selected gear within its row of three
            val i: Int = this.selectedPosition % 3
            // Moves the arrow under the selected column: 118 dp per column plus 40 dp, plus one
            // side margin per earlier column; column 2 gives dpToPx(276) plus twice the margin.
            val arrowMarginStart: Int = ScreenUtil.dpToPx(signContainer.itemView.context, i * 118 + 40) + itemsMarginStart * i
            (params as ConstraintLayout.LayoutParams).marginStart = arrowMarginStart
            signContainer.arrowIcon.layoutParams = params


            // Fills the placeholders with the needed days, the signed days and the needed days
            // again, rendered as HTML; nothing is set while userData is null.
            userData?.let { userData ->
                signContainer.daysText.text = Html.fromHtml(
                    signContainer.itemView.context.getString(
                        R.string.withdraw_login_days,
                        gears[selectedPosition].needSignDays,
                        userData.signedDays,
                        gears[selectedPosition].needSignDays
                    )
                )
            }


        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload a full bind runs; the "UpdateText" payload rewrites only the countdown
        // text of gear holders and leaves everything else as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val payStr = payloads[0].toString()

            if (holder is GearViewHolder) {
                if ("UpdateText" == payStr) {
                    holder.remainTimesText.text = formatCountdown(remainingSeconds)
                }
            }


        }

    }

    private fun onConditionClick(adapter: CashOutAdapter2, parent: ViewGroup, conditionHolder: SignDayViewHolder, v: View?) {
        // Repeats the availability test that picks the row's background, so taps on an inactive
        // row do nothing.
        if (!adapter.isSignInAvailable()) {
            return
        }
        BgmHelper.instance.playClickBgm()
        UnityTool.showRewardAD(false, "SignIn", object : RewardAdCloseListener {

            override fun adClose(fromAd: Boolean, rewardCount: Int) {
                // Signs in only when the ad reports a reward count above zero, and shows a loading
                // dialog until the callback arrives.
                if (rewardCount > 0) {
                    val loadingDialog = LoadingDialog(parent.context, null)
                    loadingDialog.show()
                    CashOutManager.default.signIn(BoolResultCallback { isSuccess: Boolean ->
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                        if (isSuccess) {
                            // On success the local counters change without a refetch, and then the
                            // row rebinds using the holder's position at callback time, so its
                            // background and text follow signedToday.
                            if (adapter.userData != null) {
                                adapter.userData!!.signedDays++
                                adapter.userData!!.signedToday = true
                            }
                            adapter.notifyItemChanged(conditionHolder.adapterPosition)
                        } else {
                            ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        }
                    })
                }
            }

        })
    }

    private fun isSignInAvailable(): Boolean {
        if (userData == null) {
            return false
        }
        // True only if the user has not signed in today and the selected gear needs more days than
        // already signed: needing 3 with 2 signed gives true, and after a successful sign-in
        // signedToday makes it false.
        return if (userData!!.signedToday) false else gears[selectedPosition].needSignDays > userData!!.signedDays
    }

    private fun onGearClick(viewHolder: GearViewHolder, cashOutAdapter2: CashOutAdapter2, v: View?) {
        // NO_POSITION can occur while the layout is changing; such taps are ignored.
        val position = viewHolder.adapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        BgmHelper.instance.playClickBgm()
        val oldPos = this.selectedPosition
        var me = position

        // Subtracts one from positions past a threshold derived from the previous selection, then
        // hides the condition row; with oldPos 1 the threshold is 2, so position 4 selects gear 3.
        if (this.conditionShown && position > ((oldPos / 2 + 1) * 2)) {
            me--
        }
        this.conditionShown = false
        this.selectedPosition = me
        this.clickedPosition = position
        // A full refresh is needed because hiding the condition row shifts every later position.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * View types returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val TYPE_GEAR = 1
        const val TYPE_CONDITION = 2
    }
}
