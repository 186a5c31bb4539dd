/*
 * Draws one day cell of an active-days reward row. Every constructor inflates
 * ItemActiveDaysBinding into this layout. bindDay fills the day label and the reward text, and
 * setHadActive switches the cell between the reached look and the future look. The two calls
 * change different properties, so either one can be repeated without undoing the other.
 */
package com.melnorex.money.reward.free.base.module.step.task.active

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cashout.ui.PriceFormatter
import app.ui.binding.ItemActiveDaysBinding
import com.melnorex.money.reward.free.R
import java.math.BigDecimal

class ActiveDayItemView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBinding(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr) {
        initBinding(context)
    }

    /**
     * Runs after super returns in each constructor and attaches the inflated layout to this view,
     * so binding is set before any public method can be called.
     */
    private fun initBinding(context: Context) {
        binding = ItemActiveDaysBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private lateinit var binding: ItemActiveDaysBinding

    /**
     * day fills the format arguments of active_days_title. The reward goes through
     * reward.toString() before BigDecimal, which keeps the Float's short decimal form: 0.1f
     * becomes 0.1, while the float's exact binary value would be 0.100000001490116119384765625.
     * formatThousands then groups the digits.
     */
    fun bindDay(day: Int, reward: Float) {
        binding.dayText.text = String.format(context.getString(R.string.active_days_title), day)
        binding.rewardText.text =
            PriceFormatter.formatThousands(BigDecimal(reward.toString()))
    }

    /**
     * Each branch sets the background, both text colors and the icon, so a reused cell that is
     * switched back and forth keeps nothing from its earlier state.
     */
    fun setHadActive(hadActive: Boolean) {
        if (hadActive) {
            setBackgroundResource(R.drawable.active_success_day_bg)
            binding.dayText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.active_success_day_text_color
                )
            )
            binding.rewardText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.active_success_day_text_color
                )
            )
            binding.activeIcon.setImageResource(R.drawable.active_ic_success)
        } else {
            setBackgroundResource(R.drawable.active_future_day_bg)
            binding.dayText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.active_future_day_text_color
                )
            )
            binding.rewardText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.active_future_day_text_color
                )
            )
            binding.activeIcon.setImageResource(R.drawable.active_ic_future)
        }
    }
}
