/*
 * A RecyclerView adapter that shows a list of WithdrawInfo entries as one of two row kinds: a
 * task-progress row when the entry carries collectData, or a payout record row otherwise.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each holder to bindCollectRecord or bindRecord. Button and icon taps are
 * forwarded to the optional listener, which is read when the tap happens, so it can be set after
 * binding. Amounts, exchange rates and queue numbers come from CashOutPrefs.instance at bind time.
 */
package app.cashout.ui

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.withdraw.model.WithdrawInfo
import app.util.ResUtils
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import pay.withdraw.method.PayMethodUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

class WithdrawRecordAdapter(private val records: List<WithdrawInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for row actions: queue help, doing the daily task, applying for a payout, and the
     * sign-in task.
     */
    interface ActionListener {
        fun onQueueClick()
        fun onGoClick()
        fun onApplyClick(collectData: WithdrawCollectData)
        fun onSignInClick()
    }
    var listener: ActionListener? = null

    /**
     * Fills a task row in two stages, the daily task and then the ad task, and wires the Go button
     * to whichever action the last applicable stage chose.
     */
    private fun bindCollectRecord(holder: CollectViewHolder, position: Int) {
        // The !! is met by getItemViewType, which routes only entries with non-null collectData to
        // this holder.
        val info = records[position].collectData!!
        // A result of -1 means no image is known for the pay type, so the icon is left untouched.
        val image = PayMethodUtils.getPayMethodImage(info?.payType)
        if (image != -1) {
            holder.iconView.setImageResource(image)
        }
        // For type 65538 the balance is divided by CashOutPrefs hundred, kept to 2 decimals and
        // rounded down. Any other type multiplies the balance by moneyExchange and uses the
        // integer formatter. A missing balance shows as 0.
        holder.cashCountView.text = if (info.type == 65538) {
            String.format("%s%s", CashOutPrefs.instance.currencySymbol, PriceFormatter.formatDecimalShort(info?.gear?.balance?.divide(CashOutPrefs.instance.hundred, 2, RoundingMode.FLOOR) ?: BigDecimal(0)))
        } else {
            String.format("%s%s", CashOutPrefs.instance.currencySymbol, PriceFormatter.formatIntegerWithCapAlt((info?.gear?.balance ?: BigDecimal(0)).times(BigDecimal(CashOutPrefs.instance.moneyExchange))))
        }
        // onClick is overwritten by each stage that applies. flag marks a pending daily task,
        // which keeps the ad stage from replacing it.
        var onClick: (() -> Unit)? = null
        var flag = false
        val dailyTask = info?.gear?.dailyTasks
        val realDailyTask = if (info.type == 65538) info.coinCollectCount else info.greenCollectCount
        // Progress is capped at the goal. For example, 7 collected against a goal of 5 gives 5,
        // which shows 5/5 and the Apply action. A missing goal caps it at 0.
        val withdraw = realDailyTask.coerceAtMost(dailyTask ?: 0)
        val ad = info?.gear?.level
        val adTask = info.interstitialAdCollectCount.coerceAtMost(ad ?: 0)
        // The button is reset to its enabled style on every bind because holders are reused and
        // the ad stage may have disabled it for another row.
        holder.goButton.setTextColor(Color.parseColor("#ffffff"))
        holder.goButton.setEnabled(true)
        holder.goButton.setBackground(ResUtils.getDrawable(R.drawable.withdraw_btn_bg))
        // If neither goal is positive, onClick stays null, so a tap does nothing and the button
        // text is not set here.
        if (dailyTask != null && dailyTask > 0) {
            if (withdraw < dailyTask) {
                flag = true
                onClick = {
                    listener?.onGoClick()
                }
                holder.goButton.setText(R.string.withdraw_go)
            } else {
                onClick = {
                    CashOutPrefs.instance.reportWithdrawCollect(info, "_verifying_click_apply")
                    listener?.onApplyClick(info)
                }
                holder.goButton.setText(R.string.withdraw_apply)
            }
            holder.progressText.text = String.format("%d/%d", withdraw, dailyTask)
            holder.progressBar.setMax(dailyTask)
            holder.progressBar.setProgress(withdraw)
            if (info.type == 65538) {
                holder.processView.setImageResource(R.drawable.withdraw_collect_record_ic_coin)
            } else {
                holder.processView.setImageResource(R.drawable.withdraw_collect_record_ic_green_coin)
            }
            holder.tipView.text = Html.fromHtml(String.format(holder.itemView.context.getString(R.string.withdraw_collect_tip), holder.progressText.text))
        }

        // The ad task is shown only when the daily task is not still pending
        if (ad != null && ad > 0 && !flag) {
            // An unfinished ad task shows sign-in. For new cash-out users the button is also
            // disabled and restyled, so no tap reaches the listener.
            if (adTask < ad) {
                onClick = {
                    listener?.onSignInClick()
                }
                holder.goButton.setText(R.string.withdraw_sign_in)
                if (CashOutPrefs.instance.isNewCashOutUser) {
                    holder.goButton.setTextColor(Color.parseColor("#6A6A6A"))
                    holder.goButton.setEnabled(false)
                    holder.goButton.setBackground(ResUtils.getDrawable(R.drawable.cash_out_task_apply_normal_btn))
                } else {
                    holder.goButton.setTextColor(Color.parseColor("#ffffff"))
                    holder.goButton.setEnabled(true)
                    holder.goButton.setBackground(ResUtils.getDrawable(R.drawable.withdraw_btn_bg))
                }
            } else {
                onClick = {
                    CashOutPrefs.instance.reportWithdrawCollect(info, "_processing_click_apply")
                    listener?.onApplyClick(info)
                }
                holder.goButton.setText(R.string.withdraw_apply)
            }
            // These values replace the daily-task values written above, because the ad stage runs
            // only after the daily task is complete.
            holder.progressText.text = String.format("%d/%d", adTask, ad)
            holder.progressBar.setMax(ad)
            holder.progressBar.setProgress(adTask)
            holder.processView.setImageResource(R.drawable.withdraw_collect_record_ic_calendar_coin)
            // The top title is set only in this stage; the daily-task stage leaves it as it was.
            holder.topTitleView.text = ResUtils.getString2(R.string.withdraw_processing)
            holder.tipView.text = Html.fromHtml(String.format(holder.itemView.context.getString(R.string.withdraw_ad_collect_tip), holder.progressText.text))
        }

        // The lambda is invoked on tap, so it uses whichever listener is set at that moment.
        holder.goButton.setOnClickListener {
            onClick?.invoke()
        }

    }

    /**
     * Fills a payout record row: account and mobile text, the date, and a status label whose color
     * and extra views depend on record.status.
     */
    private fun bindRecord(holder: PayRecordViewHolder, position: Int) {
        val record = records[position]
        holder.amountText.text = String.format("%s %s", record.payAccount, record.mobile)
        val date = Date(record.timestamp)
        // SimpleDateFormat uses the device's default locale and time zone. It is created on every
        // bind.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        holder.timeText.text = formatter.format(date)
        // The reason text and tips icon are hidden first so that a reused holder from a failed or
        // queued row doesn't keep them visible; the status branches below re-show them.
        holder.reasonText.visibility = View.GONE
        holder.tipsIcon.visibility = View.GONE
        // 1: applying, 2: success, 3: failed, 4: queued
        when (record.status) {
            1 -> {
                holder.resultText.setTextColor(Color.parseColor("#1A1A1A"))
                holder.resultText.setText(R.string.withdraw_appling)
            }
            3 -> {
                holder.reasonText.visibility = View.VISIBLE
                holder.reasonText.setText(R.string.withdraw_invalid)
                holder.resultText.setTextColor(Color.parseColor("#FF3535"))
                holder.resultText.setText(R.string.withdraw_failed)
            }
            2 -> {
                holder.resultText.setTextColor(Color.parseColor("#2D88E9"))
                holder.resultText.setText(R.string.withdraw_success)
            }
            4 -> {
                holder.reasonText.visibility = View.VISIBLE
                holder.reasonText.setTextColor(Color.parseColor("#000000"))
                holder.tipsIcon.visibility = View.VISIBLE
                // Tapping the tips icon on a queued record reports onQueueClick to the listener.
                holder.tipsIcon.setOnClickListener {
                    notifyListenerClick(it)
                }
                holder.resultText.setTextColor(Color.parseColor("#1A1A1A"))
                holder.resultText.setText(R.string.withdraw_queue)
                val mobile = record.mobile
                // The mobile string must exactly equal one of three amounts formatted with
                // formatWholeNumber at the current moneyExchange; each match selects a different
                // queue number. When none match, no reason text is set here.
                if (mobile == PriceFormatter.formatWholeNumber(BigDecimal(700000).times(BigDecimal(CashOutPrefs.instance.moneyExchange)))) {
                    holder.reasonText.text = Html.fromHtml(String.format(holder.itemView.context.getString(R.string.withdraw_pay_tips), CashOutPrefs.instance.queueNumOne))
                } else if (mobile == PriceFormatter.formatWholeNumber(BigDecimal(1400000).times(BigDecimal(CashOutPrefs.instance.moneyExchange)))) {
                    holder.reasonText.text = Html.fromHtml(String.format(holder.itemView.context.getString(R.string.withdraw_pay_tips), CashOutPrefs.instance.queueNumTwo))
                } else if (mobile == PriceFormatter.formatWholeNumber(BigDecimal(2800000).times(BigDecimal(CashOutPrefs.instance.moneyExchange)))) {
                    holder.reasonText.text = Html.fromHtml(String.format(holder.itemView.context.getString(R.string.withdraw_pay_tips), CashOutPrefs.instance.queueNumThree))
                }
            }
            else -> {
                // Unknown status values are shown the same way as status 1.
                holder.resultText.setTextColor(Color.parseColor("#1A1A1A"))
                holder.resultText.setText(R.string.withdraw_appling)
            }
        }
    }

    /**
     * The tapped view is not used; only the queue callback fires.
     */
    private fun notifyListenerClick(view: View) {
        listener?.onQueueClick()
    }

    override fun getItemCount(): Int {
        return records.size
    }

    /**
     * Entries with collectData become task rows; all others become payout record rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (records[position].collectData != null) TYPE_COLLECT else TYPE_RECORD
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PayRecordViewHolder) {
            bindRecord(holder, position)
        } else if (holder is CollectViewHolder) {
            bindCollectRecord(holder, position)
        }
    }

    /**
     * Layouts are inflated with attachToRoot false because the RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == TYPE_COLLECT) {
            holder = CollectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_collect_record, parent, false))
        } else {
            holder = PayRecordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false))
        }
        return holder
    }

    /**
     * Looks up the task row's child views once per holder so binding can reuse them.
     */
    class CollectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val cashCountView: TextView = itemView.findViewById(R.id.tv_cash_count)
        val processView: ImageView = itemView.findViewById(R.id.iv_process)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        val topTitleView: TextView = itemView.findViewById(R.id.tv_top_title)
        val tipView: TextView = itemView.findViewById(R.id.tv_tip)
        val goButton: Button = itemView.findViewById(R.id.btn_go)
    }

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_RECORD = 0
        private const val TYPE_COLLECT = 1
    }
}
