/*
 * Sets a clickable view's alpha to 0.7 on touch down and back to 1 on up or cancel; other actions
 * and non-clickable views are left untouched.
 */
package com.ss.baselib.base.widget.view.press

import android.view.MotionEvent
import android.view.View

class PressViewHelper {
    fun onTouchEvent(view: View, event: MotionEvent) {
        if (!view.isClickable) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.7f
            MotionEvent.ACTION_UP -> view.alpha = 1f
            MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
    }
}
