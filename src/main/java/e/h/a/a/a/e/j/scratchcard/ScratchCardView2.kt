/*
 * Spine view for a scratch card, loaded from the scratchcard Lottery atlas and skeleton. Once
 * ready it plays Marquee on track 0, looping per isLoop, and Wipes once on track 1; the separate
 * tracks let both run together. playMarquee records the loop choice in isLoop, which later onReady
 * or playMarqueeThenWipes calls reuse.
 */
package e.h.a.a.a.e.j.scratchcard

import android.view.Gravity
import android.widget.FrameLayout
import app.config2.SpineViewBase
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.ss.baselib.BaseLibApp

/**
 * 刮刮卡界面
 */
class ScratchCardView2 : SpineViewBase {
    private val defaultTag = "default"
    private val marqueeAnimation = "Marquee"
    private val wipesAnimation = "Wipes"

    constructor() : super()
    constructor(padding: Int) : super(padding)
    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super( paddingStart, paddingTop, paddingEnd, paddingBottom) {

    }


    private fun playWipesAnimation() {
        // Returns silently when no animation state exists yet; otherwise it replaces whatever is
        // playing on track 1.
        val state = animationState ?: return
        state.setAnimation(1, wipesAnimation, false)
    }

    fun setupView(tagStr: String) {
        skin = defaultTag
        animationName = marqueeAnimation
        flip = false
        tag = tagStr
        trackIndex = 1
        // Clicks only log this view's tag.
        clickListener = ScratchClickListener(tagStr)
    }

    /**
     * Exposes the wipes animation name to callers.
     */
    fun getWipesAnimation(): String = wipesAnimation

    fun playMarquee(repeat: Boolean) {
        isLoop = repeat
        try {
            // Exceptions from playback are printed and not rethrown.
            playAnimation(0, marqueeAnimation, repeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playMarqueeThenWipes() {
        try {
            // 跑马灯动画
            playAnimation(0, marqueeAnimation, isLoop)

            // 刮卡动画
            playWipesAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    companion object {
        /**
         * Full-screen size, centered, the same as the blind box view.
         */
        fun createLayoutParams(): FrameLayout.LayoutParams {
            val width = ScreenUtil.getScreenWidth(BaseLibApp.getAppContext())
            val height = ScreenUtil.getScreenHeight(BaseLibApp.getAppContext())
            return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    override fun loadAssets() {
        loadAtlas("scratchcard/Lottery.atlas", Files.FileType.Internal)
        loadSkeleton("scratchcard/Lottery.json", Files.FileType.Internal)
    }

    override fun onReady() {
        this.skeletonDataFinal = skeletonData

        // 播放初始动画
        playAnimation(0, marqueeAnimation, isLoop)
        playWipesAnimation()
    }

    /**
     * No extra resources to release.
     */
    override fun onDispose() {
    }

    override fun scaleSkeleton(skeleton: Skeleton?) {
        // 300 skeleton units map to 100 dp, e.g. a 300 px result from dpToPx gives a scale of 1.0.
        val virtualSize = 300f
        val scaleToDp = 100

        val scaleToPx: Float = ScreenUtil.dpToPx(BaseLibApp.getAppContext(), scaleToDp).toFloat()
        val scaleFactor = scaleToPx / virtualSize
        skeleton?.setScale(scaleFactor, scaleFactor)
    }
}
