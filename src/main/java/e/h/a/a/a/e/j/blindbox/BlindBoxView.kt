/*
 * Spine view playing the blind box opening animation from the openblindbox atlas and skeleton.
 * setupView must run before the view is ready, since onReady plays the configured animationName
 * once on track 0 and then attaches the state listener. That listener calls onStart when it is
 * attached and onSwitch whenever the animation fires a ToSwitch event.
 */
package e.h.a.a.a.e.j.blindbox

import android.view.Gravity
import android.widget.FrameLayout
import app.config2.SpineViewBase
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.Event
import com.esotericsoftware.spine.Skeleton
import com.ss.baselib.BaseLibApp

/**
 * 开盲盒动画界面
 */
class BlindBoxView : SpineViewBase {
    private val defaultTag = "default"

    private val openAnimation = "BlindBox_Open"
    private val secondOpenAnimation = "BlindBox_Open2"
    constructor() : super()
    constructor(padding: Int) : super(padding)
    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom
    ) {

    }

    /**
     * 视图从加载到结束整个阶段的事件监听
     */
    interface BlindBoxListener {
        fun onSwitch() // 动画事件 ToSwitch 触发时回调
        fun onStart()
    }

    var listener: BlindBoxListener? = null

    /**
     * 添加 listener，用于添加动画状态监听事件
     * 如 start, complete 等
     */
    private fun addAnimationListener() {
        // Without an animation state, neither onStart nor any onSwitch callback happens.
        val state = animationState ?: return
        listener?.onStart()
        state.addListener(object : AnimationState.AnimationStateListener {
            override fun start(entry: AnimationState.TrackEntry) {
            }

            override fun interrupt(entry: AnimationState.TrackEntry) {

            }

            override fun complete(entry: AnimationState.TrackEntry) {

            }

            override fun end(entry: AnimationState.TrackEntry) {

            }

            override fun dispose(entry: AnimationState.TrackEntry) {
            }

            // The listener is read when each event fires, so replacing it later still affects
            // onSwitch; other event names are ignored.
            override fun event(track: AnimationState.TrackEntry?, event: Event) {
                val eventName = event.data?.name
                when (eventName) {
                    "ToSwitch" -> {
                        listener?.onSwitch()
                    }
                }
            }


        })
    }

    private fun getSecondOpenAnimation():String = secondOpenAnimation


    override fun loadAssets() {
        loadAtlas("openblindbox/BlindBox.atlas", Files.FileType.Internal)
        loadSkeleton("openblindbox/BlindBox.json", Files.FileType.Internal)
    }

    override fun onReady() {
        skeletonDataFinal = skeletonData
        // 播放初始动画
        playAnimation(0, animationName, false)

        // 设置动画监听器
        addAnimationListener()
    }


    /**
     * Every view gets the default skin and no flip; only the tag differs between callers.
     */
    fun setupView(tagStr: String) {
        skin = defaultTag
        animationName = getSecondOpenAnimation()
        flip = false
        tag = tagStr
        trackIndex = 1
        clickListener = BlindBoxClickListener()
    }

    /**
     * Restarts the same animation on track 0 without looping; failures are only printed.
     */
    fun playOpenAnimation() {
        try {
            // 中间的动画
            playAnimation(0, getSecondOpenAnimation(), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Sized to the full screen and centered, for use as the view's layout params in a
         * FrameLayout.
         */
        fun createLayoutParams(): FrameLayout.LayoutParams {
            val width = ScreenUtil.getScreenWidth(BaseLibApp.getAppContext())
            val height = ScreenUtil.getScreenHeight(BaseLibApp.getAppContext())
            return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }

    /**
     * pause and resume only defer to SpineViewBase.
     */
    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    /**
     * Nothing extra to release on dispose.
     */
    override fun onDispose() {
    }

    /**
     * Maps 300 skeleton units to 100 dp: if dpToPx gives 300 px the scale is 1.0, and 200 px gives
     * about 0.67.
     */
    override fun scaleSkeleton(skeleton: Skeleton?) {
        val virtualSize = 300f
        val scaleToDp = 100

        val scaleToPx: Float = ScreenUtil.dpToPx(BaseLibApp.getAppContext(), scaleToDp).toFloat()
        val scaleFactor = scaleToPx / virtualSize
        skeleton?.setScale(scaleFactor, scaleFactor)
    }

}
