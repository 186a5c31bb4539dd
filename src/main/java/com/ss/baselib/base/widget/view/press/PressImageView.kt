/*
 * An AppCompatImageView that dims while pressed. A lazily created PressViewHelper sees every touch
 * event first and adjusts alpha when the view is clickable. Normal image view handling then
 * decides whether the event is consumed.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

class PressImageView : AppCompatImageView {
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
