/*
 * A marquee cell showing two stacked backgrounds, an icon and an outlined reward count, where
 * selection swaps which background is visible. Every constructor goes through init, which inflates
 * the layout, caches the child views, reads an optional icon drawable from XML attributes and
 * forces the unselected state. setData later replaces the icon and text from a MarqueeItemData.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melnorex.money.reward.free.R
import app.lottery.ui.MarqueeItemData

class MarqueeItemView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    private lateinit var viewNormalBg: View
    private lateinit var viewSelectBg: View
    private lateinit var ivIcon: ImageView
    private lateinit var tvRewardCount: StrokeTextView
    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_marquee_item, this)
        viewNormalBg = findViewById(R.id.view_normal_bg)
        viewSelectBg = findViewById(R.id.view_selected_bg)
        ivIcon = findViewById(R.id.iv_icon)
        tvRewardCount = findViewById(R.id.tv_reward_count)
        tvRewardCount.setStrokeWidthDp(2)
        tvRewardCount.setColor(Color.BLACK)
        // With null attrs or no icon attribute set, getDrawable returns null and the image is
        // cleared; the TypedArray is recycled as soon as the drawable has been read.
        context.obtainStyledAttributes(attrs, R.styleable.MarqueeItemView).let { ta ->
            // First attribute of the MarqueeItemView styleable is the icon drawable
            val icon = ta.getDrawable(0)
            ta.recycle()
            ivIcon.setImageDrawable(icon)
        }

        // This runs through the setSelected override below, so it has to come after the
        // findViewById calls; it leaves the normal background showing.
        isSelected = false
    }

    fun setData(data: MarqueeItemData) {
        ivIcon.setImageResource(data.iconResId)
        // The reward is shown through its string form, with no formatting or unit added.
        tvRewardCount.text = "${data.reward}"
    }

    /**
     * INVISIBLE rather than GONE keeps both backgrounds taking up layout space, so toggling
     * selection does not move the other children.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            viewNormalBg.visibility = INVISIBLE
            viewSelectBg.visibility = VISIBLE
        } else {
            viewNormalBg.visibility = VISIBLE
            viewSelectBg.visibility = INVISIBLE
        }
    }
}
