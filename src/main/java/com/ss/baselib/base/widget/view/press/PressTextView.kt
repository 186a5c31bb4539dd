/*
 * An AppCompatTextView that dims while pressed. Each touch event reaches a PressViewHelper, built
 * on first use, before normal text view handling. The helper only changes alpha, so clicks and the
 * consumed result still come from super.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

class PressTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val pressViewHelper by lazy { PressViewHelper() }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        pressViewHelper.onTouchEvent(this, event)
        return super.onTouchEvent(event)
    }
}
