/*
 * Sets up to four compound drawables from XML attributes, all sized to one shared width and
 * height.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melnorex.money.reward.free.R

class DrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        initDrawables(context, attrs)
    }

    private fun initDrawables(
        context: Context,
        attrs: AttributeSet?
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        val left = array.getDrawable(2)
        val top = array.getDrawable(4)
        val right = array.getDrawable(3)
        val bottom = array.getDrawable(0)

        // Both sizes default to 100px and apply to every drawable present; absent drawables are
        // null and skipped by the safe calls.
        val width = array.getDimensionPixelSize(5, 100)
        val height = array.getDimensionPixelSize(1, 100)
        array.recycle()
        left?.setBounds(0, 0, width, height)
        top?.setBounds(0, 0, width, height)
        right?.setBounds(0, 0, width, height)
        bottom?.setBounds(0, 0, width, height)
        // setCompoundDrawables uses the bounds set above rather than intrinsic sizes, so the
        // bounds must be set first.
        setCompoundDrawables(left, top, right, bottom)
    }
}
