/*
 * Shows a RotateDrawable centred horizontally and turns it by animating its level from 0 to 10000
 * in an endless loop. Each animator tick sets the level and invalidates the view, so onDraw
 * repaints it at the new angle. start builds the animator on first use and then starts it or
 * resumes it, and pause freezes it. release cancels the animator and drops both the animator and
 * the drawable. It also runs when an observed lifecycle reaches ON_DESTROY. After release onDraw
 * draws nothing, and a later start builds a new animator whose ticks no longer change anything.
 */
package com.melnorex.money.reward.free.base.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.melnorex.money.reward.free.R

class RotatingEarthView : View, LifecycleEventObserver {

    constructor(context: Context?) : super(context) {
        loadDrawable()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        loadDrawable()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadDrawable()
    }

    private var earthDrawable: RotateDrawable? = null
    private var animator: Animator? = null
    private val bounds = Rect()

    private fun loadDrawable() {
        earthDrawable =
            ContextCompat.getDrawable(context, R.drawable.rotate_earth)?.also {
                // Bounds at the drawable's intrinsic size make it draw at its natural size, not
                // stretched to the view. The cast throws if the resource is not a RotateDrawable.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            } as RotateDrawable?
    }

    private fun updateLevel(animation: ValueAnimator) {
        // The level range 0 to 10000 maps linearly onto the drawable's rotation range. For
        // example, level 5000 is halfway.
        earthDrawable?.level = animation.animatedValue as Int
        invalidate()
    }

    fun release() {
        animator?.cancel()
        animator?.removeAllListeners()
        animator = null
        earthDrawable = null
    }

    fun pause() {
        animator?.pause()
    }

    fun start() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 10000)
                .also {
                    // One full sweep of 10000 levels takes 40 seconds, which is 250 levels per
                    // second at a constant rate.
                    it.duration = 40000
                    it.interpolator = LinearInterpolator()
                    it.repeatCount = ValueAnimator.INFINITE
                    it.repeatMode = ValueAnimator.RESTART
                    it.addUpdateListener(::updateLevel)
                }
        }
        // Resuming keeps the current angle, whereas start would restart from level 0.
        if (animator?.isPaused == true) {
            animator?.resume()
        } else {
            animator?.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val drawable = earthDrawable ?: return
        // Clips to the size recorded in onSizeChanged. Before the first layout the rect is empty,
        // so nothing is drawn.
        canvas.clipRect(bounds)
        // Centres the drawable horizontally and keeps its top at 0. For example, width 400 and
        // intrinsic width 300 give an offset of 50.
        val addX = (width / 2 - drawable.intrinsicWidth / 2).toFloat()
        canvas.translate(addX, 0f)
        drawable.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0, 0, w, h)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }

}
