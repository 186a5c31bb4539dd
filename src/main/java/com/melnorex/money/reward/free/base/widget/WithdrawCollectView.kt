/*
 * Shows the progress of the last withdraw collect task kept in CashOutPrefs. It displays a count,
 * either a circular progress or a full background, and the gear balance as a currency amount.
 * initViews runs in every constructor, so the child views exist before refresh reads the prefs.
 * refresh runs on ON_RESUME when the view is registered as a lifecycle observer. It hides the view
 * when there are no tasks and reports visibility through visibleCallback. ON_DESTROY clears that
 * callback.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.melnorex.money.reward.free.R

import app.cashout.ui.CashOutPrefs
import app.cashout.ui.PriceFormatter

import java.math.RoundingMode

class WithdrawCollectView : ConstraintLayout, LifecycleEventObserver {

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private lateinit var viewFullBg: View
    private lateinit var viewNormalBg: View
    private lateinit var progressView: CircleProgressView
    private lateinit var tvProgress: TextView
    private lateinit var tvCashNum: TextView
    /**
     * Receives false just before the view is hidden and true just after it is shown.
     */
    var visibleCallback: ((Boolean) -> Unit)? = null

    private fun initViews(context: Context) {
        inflate(context, R.layout.view_withdraw_collect, this)
        viewFullBg = findViewById(R.id.view_full_bg)
        viewNormalBg = findViewById(R.id.view_normal_bg)
        progressView = findViewById(R.id.progress_view)
        tvProgress = findViewById(R.id.tv_progress)
        tvCashNum = findViewById(R.id.tv_cash_num)
    }

    fun refresh() {
        val instance = CashOutPrefs.instance
        val collectTasks = instance.withdrawGearCollectTasks
        if (collectTasks.isEmpty()) {
            visibleCallback?.invoke(false)
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            visibleCallback?.invoke(true)
            // Only the last task in the list is shown.
            val collectPrepareTask = collectTasks.last()
            val gear = collectPrepareTask.gear
            val total = gear.dailyTasks
            // Caps the count at the daily target. For example, 7 collected of 5 shows 5/5 and
            // counts as complete.
            val current = collectPrepareTask.coinCollectCount.run {
                if (this > total) total else this
            }

            tvProgress.text = "%d/%d".format(current, total)

            // With a total of 0 and a non-negative count, current is 0, so the complete branch
            // runs and the division below is skipped.
            if (current < total) {
                viewNormalBg.visibility = View.VISIBLE
                progressView.visibility = View.VISIBLE
                viewFullBg.visibility = View.INVISIBLE
                // For example, 3 of 4 gives 75f on a 0 to 100 scale. The toFloat avoids integer
                // division, which would yield 0.
                val percent = current.toFloat() / total * 100
                progressView.setProgress(percent, false)
            } else {
                viewFullBg.visibility = View.VISIBLE
                viewNormalBg.visibility = View.INVISIBLE
                progressView.visibility = View.INVISIBLE
            }

            PriceFormatter.formatDecimalShort(
                gear.balance.divide(instance.hundred, 2, RoundingMode.FLOOR)
            )
            val symbol = instance.currencySymbol
            // The balance is divided by the prefs' hundred value, rounding down to two decimals.
            // For example, a quotient of 12.349 shows as 12.34, prefixed with the stored currency
            // symbol.
            tvCashNum.text = "$symbol${
                PriceFormatter.formatDecimalShort(
                    gear.balance.divide(instance.hundred, 2, RoundingMode.FLOOR)
                )
            }"
        }
    }

    /**
     * Only resume and destroy matter here. Resume refreshes the values that may have changed while
     * the screen was away.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                refresh()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Dropping the callback stops the view from calling into its host after the owner
                // is destroyed.
                visibleCallback = null
            }

            else -> {}
        }
    }
}
