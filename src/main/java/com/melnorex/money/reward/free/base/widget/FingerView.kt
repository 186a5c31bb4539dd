/*
 * Alternates an image view between an up and a down finger frame every 500ms while visible,
 * mirroring it for the right direction and notifying an optional listener on each frame. Becoming
 * VISIBLE restarts the loop from the up frame; any other visibility stops it. The loop is a
 * Runnable that reposts itself on a main-looper Handler, removed on detach and posted again on
 * reattach if it was running.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.util.dp

class FingerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    interface AnimationListener {
        fun onStepUp()
        fun onStepDown()
    }
    companion object {
        const val ANIMATION_DURATION: Long = 500
        const val DIRECTION_LEFT: Int = 0
        const val DIRECTION_RIGHT = 1
    }

    var direction = DIRECTION_LEFT
    var animListener: AnimationListener? = null
    /**
     * Frame for the next toggleFrame call; flipped after each frame is shown.
     */
    private var showingUp = true
    /**
     * Cleared only when visibility leaves VISIBLE, so after a detach it stays true and
     * onAttachedToWindow resumes the loop.
     */
    private var loopRunning = false
    private val handler = Handler(Looper.getMainLooper())
    private val toggleRunnable = Runnable { runToggle(this) }

    init {
        init(context, attrs)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?
    ) {
        scaleType = ScaleType.FIT_XY
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FingerView)
        direction = ta.getInt(0, DIRECTION_LEFT)

        if (isInEditMode) {
            setImageResource(R.drawable.finger_left_up)
            // Layout preview shows one static frame; at runtime the image is only set by
            // toggleFrame.
            scaleX = if (direction == DIRECTION_LEFT) +1f else -1f
        }

        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // 宽高都未指定精确尺寸时使用默认大小
        if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
            // Uses a fixed 70 by 64dp unless at least one dimension is EXACTLY, in which case
            // normal image measuring applies.
            setMeasuredDimension(70.dp, 64.dp)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            showingUp = true
            toggleFrame()
        } else {
            loopRunning = false
            handler.removeCallbacks(toggleRunnable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loopRunning) {
            handler.removeCallbacks(toggleRunnable)
            // Removing before posting leaves a single pending toggle when the loop resumes.
            handler.postDelayed(toggleRunnable, ANIMATION_DURATION)
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(toggleRunnable)
        super.onDetachedFromWindow()
    }

    private fun toggleFrame() {
        if (visibility != VISIBLE) return

        val resId = if (showingUp) R.drawable.finger_left_up else R.drawable.finger_left_down
        setImageResource(resId)
        when {
            showingUp -> animListener?.onStepUp()
            else -> animListener?.onStepDown()
        }
        scaleX = if (direction == DIRECTION_LEFT) +1f else -1f
        showingUp = !showingUp
        // Each frame schedules the next; removing first keeps one pending toggle even when
        // setVisibility calls this while a toggle is already posted.
        handler.removeCallbacks(toggleRunnable)
        handler.postDelayed(toggleRunnable, ANIMATION_DURATION)
        loopRunning = true
    }

    private fun runToggle(view: FingerView) {
        view.toggleFrame()
    }
}
