/*
 * Full-screen loading overlay with a centred spinner that fills its parent. It works only by
 * switching visibility, so progress values passed to it do not change what it shows.
 */
package com.melnorex.money.reward.free.base.web

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.melnorex.money.reward.free.base.widget.indicator.BaseIndicatorView

import app.util.ScreenUtil

class LoadingIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = -1
): BaseIndicatorView(context, attrs, defStyleAttr) {

    init {
        // Converts 35 dp to pixels so the spinner keeps the same physical size on any screen
        // density.
        val size = ScreenUtil.dpToPx(context, 35)
        addView(ProgressBar(context), FrameLayout.LayoutParams(size, size, Gravity.CENTER))
    }

    override fun createLayoutParams(): FrameLayout.LayoutParams? {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }
}
