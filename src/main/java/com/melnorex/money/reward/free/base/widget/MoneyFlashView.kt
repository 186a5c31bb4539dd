/*
 * A countdown ball that shows a ten-second timer with a progress ring and, when idle, loops a
 * pulse on a money icon and its halo. startCountDown stops the pulses and arms the timer, and the
 * caller then drives it with tick; the tick that reaches zero notifies listener, hides the timer
 * views and restarts the pulses through resume. The running flag is read by both animators' end
 * listeners and decides whether each pulse schedules itself again; stopAnim and release clear it
 * and resume sets it. When registered with a lifecycle it stops the pulses on ON_STOP and drops
 * the animators on ON_DESTROY.
 */
package com.melnorex.money.reward.free.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.view.DoughnutView
import com.ss.baselib.base.util.LogUtil

class MoneyFlashView : FrameLayout, LifecycleObserver {
    constructor(context: Context) : super(context, null) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    lateinit var tvTime: StrokeTextView
    lateinit var ivBg: ImageView
    lateinit var ivProgress: DoughnutView

    lateinit var ivMoney: ImageView
    lateinit var ivMoneyBg: ImageView

    /**
     * Both animators are built on first start and reused afterwards; only release sets them back
     * to null.
     */
    private var moneyAnimator: ObjectAnimator? = null
    private var moneyBgAnimator: ObjectAnimator? = null

    private fun startMoneyAnim() {
        // initView runs from every constructor; until it has run the views are unset and the
        // pulse is skipped.
        if (!this::ivMoney.isInitialized) {
            return
        }

        if (moneyAnimator == null) {

            // Scale goes 1 to 1.2 and back over 340 ms, and repeatCount 1 plays it twice (680 ms).
            // After that the end listener waits 1000 ms before replaying. The first start has no
            // delay, but every later start keeps the 1000 ms startDelay.
            val scale1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1f)
            val scale2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1f)

            moneyAnimator = ObjectAnimator.ofPropertyValuesHolder(ivMoney, scale1, scale2)
            moneyAnimator!!.duration = 240 + 100L
            moneyAnimator!!.interpolator = LinearInterpolator()
            moneyAnimator!!.repeatCount = 1

            moneyAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (running) {
                        moneyAnimator?.startDelay = 1000
                        moneyAnimator?.start()
                    }
                }
            })
        }

        // A pulse already in progress is left alone, so repeated resume calls do not restart it.
        if (moneyAnimator?.isRunning == true) {
            return
        }

        moneyAnimator?.start()
    }

    private fun startMoneyBgAnim() {
        if (!this::ivMoneyBg.isInitialized) {
            return
        }

        if (moneyBgAnimator == null) {

            // With four evenly spaced keyframes over 340 ms, the halo reaches 1.25x at about 113
            // ms and 1.5x and fully transparent at about 227 ms. It then holds that state for the
            // last third before the repeat.
            val scale1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.25f, 1.5f, 1.5f)
            val scale2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.25f, 1.5f, 1.5f)
            val alpha = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.4f, 0f, 0f)

            moneyBgAnimator = ObjectAnimator.ofPropertyValuesHolder(ivMoneyBg, scale1, scale2, alpha)
            moneyBgAnimator!!.duration = 240 + 100L
            moneyBgAnimator!!.interpolator = LinearInterpolator()
            moneyBgAnimator!!.repeatCount = 1

            moneyBgAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (running) {
                        moneyBgAnimator?.startDelay = 1000
                        moneyBgAnimator?.start()
                    }
                }
            })
        }

        if (moneyBgAnimator?.isRunning == true) {
            return
        }

        moneyBgAnimator?.start()
    }

    /**
     * Seconds left, reset to 10 by startCountDown and lowered by one on each tick.
     */
    var countDown: Int = 10

    var listener: CountDownListener? = null
    /**
     * Read by both end listeners. When it is false, a finished pulse is not rescheduled.
     */
    private var running = true

    /**
     * Pulses are stopped first so they stay off for the whole countdown. The ring gets countDown *
     * 1000 = 10000 ms, so ticks one second apart keep the text and ring in step.
     */
    fun startCountDown() {
        stopAnim()
        countDown = 10
        tvTime.visibility = VISIBLE
        tvTime.text = "${countDown}s"
        ivBg.setImageResource(R.drawable.ic_mini_02)
        ivProgress.visibility = VISIBLE
        ivProgress.startProgress(countDown * 1000L)
    }

    companion object {
        private const val TAG = "MoneyFlashView"
    }

    /**
     * This is also true before any countdown has started, because initView hides the timer.
     */
    fun isFinished() = tvTime.visibility == GONE

    /**
     * The pulses restart only when no countdown is showing, so this never undoes the stop done by
     * startCountDown.
     */
    fun resumeIfFinished() {
        if (tvTime.visibility == GONE) {
            resume()
        }
    }

    /**
     * After startCountDown, the first nine ticks show 9s down to 1s and return true. The tenth
     * shows 0s, runs the finish branch and returns false, and so does any tick while countDown
     * stays at or below zero.
     */
    fun tick(): Boolean {
        countDown--
        tvTime.text = "${countDown}s"
        if (countDown <= 0) {
            // The listener is notified before the timer is hidden and the pulses are resumed.
            listener?.onCountDownFinished()
            tvTime.visibility = GONE
            ivBg.setImageResource(R.drawable.ic_mini_02_1)
            ivProgress.visibility = GONE
            resume()
            return false
        }
        return true
    }

    /**
     * The layout is inflated with this view as parent. Timer and ring start GONE and the
     * background starts on the finished image, so a new view begins in the same state a finished
     * countdown leaves.
     */
    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_countdown_ball, this)
        tvTime = view.findViewById(R.id.tv_countdown)
        tvTime.setColor(Color.parseColor("#303030"))
        tvTime.setStrokeWidthDp(2)
        tvTime.visibility = GONE
        ivBg = view.findViewById(R.id.iv_ball_bg)
        ivBg.setImageResource(R.drawable.ic_mini_02_1)
        ivProgress = view.findViewById(R.id.iv_light_progress)
        ivProgress.visibility = GONE

        ivMoney = view.findViewById(R.id.iv_green_money)
        ivMoneyBg = view.findViewById(R.id.iv_green_money_bg)
    }

    fun resume() {
        running = true
        startAnims()
    }

    fun startAnims() {
        startMoneyAnim()
        startMoneyBgAnim()
    }

    fun stopAnim() {
        LogUtil.i(TAG, "stopAnim: --------")
        // This has to be cleared before end(), because end() fires onAnimationEnd, and with
        // running still true the listener would start the pulse again.
        running = false

        moneyAnimator?.end()
        moneyBgAnimator?.end()
    }

    /**
     * Unlike stopAnim, this drops both animators, so a later resume builds fresh ones without the
     * 1000 ms start delay.
     */
    fun release() {
        running = false

        moneyAnimator?.end()
        moneyBgAnimator?.end()
        moneyAnimator = null
        moneyBgAnimator = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnim()
    }


    interface CountDownListener {
        fun onCountDownFinished()
    }
}
