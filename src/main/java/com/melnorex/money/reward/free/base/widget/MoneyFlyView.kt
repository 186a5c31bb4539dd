/*
 * A flying gift view whose position follows a ParticleController. An endless 2000 ms ValueAnimator
 * acts only as a frame clock, and each update copies particle.x and particle.y onto this view.
 * Alongside it, a frame-by-frame gift animation plays from the gift image's background and a light
 * halo pulses on its own loop. startShow and showWithWidth start or resume the motion, hide and
 * pause freeze it, and stopFly cancels the animators and the particle. The particle is built
 * lazily on first use, so showWithWidth has to set giftWidth before then for it to affect the
 * travel distance.
 */
package com.melnorex.money.reward.free.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.effect.particle.ParticleConfig
import com.melnorex.money.reward.free.base.effect.particle.ParticleController
import app.util.ScreenUtil
import com.ss.baselib.base.util.LogUtil

class MoneyFlyView : FrameLayout, LifecycleObserver {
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

    lateinit var ivGift: ImageView
    lateinit var ivLight: ImageView
    /**
     * Its values 0 to 10 are never read; only the update callbacks matter.
     */
    var animator: ValueAnimator? = null

    private fun startGiftAnim() {
        // This flag is never reset, not even by stopFly, so the frame animation is started at most
        // once per view. The gift's background has to be an AnimationDrawable, or the cast throws.
        if (giftAnimStarted) {
            return
        }
        giftAnimStarted = true
        // 获取帧动画对象
        val frameAnim: AnimationDrawable = ivGift.background as AnimationDrawable
        // 开启逐帧动画
        frameAnim.start()
    }

    private var lightAnimator: ObjectAnimator? = null
    private fun startLightAnim() {
        if (!this::ivLight.isInitialized) {
            return
        }

        if (lightAnimator == null) {

            val scale1 = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f)
            val scale2 = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f)
            val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)

            lightAnimator = ObjectAnimator.ofPropertyValuesHolder(ivLight, scale1, scale2, alpha)
            // 500 ms pulse, then the end listener waits 830 ms and replays, so the light cycles
            // every 1330 ms; stopFly releases it and hide pauses it.
            lightAnimator!!.duration = 330 + 170L
            lightAnimator!!.interpolator = LinearInterpolator()
            // Repeats come from the end listener instead, which lets startDelay put the gap
            // between pulses.
            lightAnimator!!.repeatCount = 0

            lightAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    lightAnimator?.startDelay = 830
                    lightAnimator?.start()
                }
            })
        }

        // If a pulse is already running, it is cancelled and the light starts again from its first
        // frame.
        if (lightAnimator?.isRunning == true) {
            lightAnimator?.cancel()
        }

        lightAnimator?.start()
    }

    /**
     * Pausing rather than cancelling lets startShow resume the motion and light from where they
     * stopped.
     */
    fun hide() {
        visibility = GONE
        animator?.pause()
        lightAnimator?.pause()
        LogUtil.i(tag, "afterClaim: ----------- pause anim  --- gone")
    }

    /**
     * Listeners are removed before cancel, because cancel fires onAnimationEnd and the listener
     * would otherwise start the light again. Both animators are set to null so the next startAnim
     * builds new ones.
     */
    fun stopFly() {
        animator?.cancel()
        animator = null
        particle.cancel()
        lightAnimator?.removeAllListeners()
        lightAnimator?.cancel()
        lightAnimator = null
        LogUtil.i(tag, "afterClaim: ----------- pause anim  --- gone")
    }

    /**
     * The config is built on the first access from any caller, which includes the first animator
     * update.
     */
    val particle: ParticleController by lazy { buildParticleConfig() }

    /**
     * The particle is a square of ScreenUtil.dpToPx(100) on each side and starts at x equal to the
     * screen width. The distance is giftWidth, or dpToPx(500) while giftWidth is 0. Each direct
     * call returns a new controller that is not stored in particle.
     */
    fun buildParticleConfig(): ParticleController {
        val config = ParticleConfig()
        val giftSizeWidth = ScreenUtil.dpToPx(context, 100)
        config.setWidth(giftSizeWidth)
        config.setHeight(giftSizeWidth)
        val startX: Int = ScreenUtil.screenWidth(context)
        val distance = if (giftWidth == 0) {
            ScreenUtil.dpToPx(context, 500)
        } else {
            giftWidth
        }
        config.setStartPosition(startX, giftSizeWidth)
        config.setDistance(distance)
        return ParticleController(config)
    }

    private var giftAnimStarted = false
    private var giftWidth = 0

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_fly_gift, this)
        ivGift = view.findViewById(R.id.iv_gift)
        ivLight = view.findViewById(R.id.iv_gift_light)
    }

    private val tag: String = "MoneyFlyView"

    fun stop() {
        stopFly()
    }

    /**
     * giftWidth is stored first so that a particle built for the first time afterwards uses it.
     * Motion is only started or resumed if the view is already VISIBLE. A paused light is not
     * resumed here, while the gift frame animation is started in every case.
     */
    fun showWithWidth(giftWidth: Int) {
        this.giftWidth = giftWidth
        if (visibility == VISIBLE) {
            if (animator?.isPaused == true) {
                animator?.resume()
                particle.resume()
            } else {
                startAnim()
            }
        }
        startGiftAnim()
    }

    /**
     * Only the motion and the particle are paused; the light keeps pulsing.
     */
    fun pause() {
        animator?.pause()
        particle.pause()
    }

    /**
     * The animator is reused if it exists, and start on a running ValueAnimator begins again from
     * the start. The light pulse is started alongside it.
     */
    fun startAnim() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 10)
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.duration = 2000
            animator?.addUpdateListener { animation: ValueAnimator? ->
                updatePosition()
            }
        }
        animator?.start()
        startLightAnim()
    }

    /**
     * Visibility is set first, so a later showWithWidth sees VISIBLE and drives the motion.
     */
    fun startShow() {
        visibility = VISIBLE
        if (animator?.isPaused == true) {
            LogUtil.i(tag, "startShow: ----------- resume anim  --- ")
            animator?.resume()
            lightAnimator?.resume()
            particle.resume()
        } else {
            LogUtil.i(tag, "startShow: ----------- start anim  --- ")
            startAnim()
        }
    }

    /**
     * Called on every frame of the clock animator, copying the particle's current coordinates onto
     * this view's x and y.
     */
    fun updatePosition() {
        x = particle.x
        y = particle.y
    }
}
