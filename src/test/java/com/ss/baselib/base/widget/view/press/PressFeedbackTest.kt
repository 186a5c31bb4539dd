/*
 * Robolectric tests of the press views' feedback: a clickable PressTextView is expected at alpha
 * 0.7 while a finger is down and back at 1 after the lift, while a PressImageView that isn't
 * clickable stays at 1. touch sends one event at a point just inside the view's corner.
 */
package com.ss.baselib.base.widget.view.press

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PressFeedbackTest {
    private fun touch(view: android.view.View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    @Test
    fun clickableViewDimsWhilePressedOnly() {
        val view = PressTextView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.isClickable = true
        touch(view, MotionEvent.ACTION_DOWN)
        assertEquals(0.7f, view.alpha)
        touch(view, MotionEvent.ACTION_UP)
        assertEquals(1f, view.alpha)
    }

    @Test
    fun nonClickableViewIsNotDimmed() {
        val view = PressImageView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.isClickable = false
        touch(view, MotionEvent.ACTION_DOWN)
        assertEquals(1f, view.alpha)
    }
}
