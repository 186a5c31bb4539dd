/*
 * A ConstraintLayout that dims while pressed. Each touch event first goes to a PressViewHelper,
 * created on the first touch, which changes alpha for clickable views. The event then passes to
 * normal ConstraintLayout handling, and its return value comes back unchanged.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class PressConstraintLayout : ConstraintLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private val pressViewHelper by lazy { PressViewHelper() }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        pressViewHelper.onTouchEvent(this, event)
        return super.onTouchEvent(event)
    }
}
