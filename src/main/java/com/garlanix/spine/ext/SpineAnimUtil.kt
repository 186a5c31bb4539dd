/*
 * Drives one Spine animation drawn over a FrameLayout. Callers set the public fields and the
 * optional start and end points, then call show, which builds or reuses a SpineAnimView
 * controller, creates its view once, attaches it to the given parent and starts playback once the
 * parent has a size. hide pauses playback and hides the view, and restoreVisibility brings back a
 * view that is still attached. clearAnim and release drop the view and the controller, so the next
 * show builds fresh ones, and when registered as a lifecycle observer the object releases itself
 * on ON_DESTROY.
 */
package com.garlanix.spine.ext

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.spine.SpineAnimView
import app.spine.ViewHelper
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.LogUtil

/**
 * 封装 spine 动画(公用)，方便动画使用。
 */

class SpineAnimUtil (
    private val atlasPath: String,
    private val skeletonPath: String

) : LifecycleEventObserver {
    /** 动画名称  */
    var animName: String = "default"

    /** 皮肤名称  */
    var skinName: String = "default"

    /** 是否需要循环播放动画  */
    var loop: Boolean = false

    /**
     * 是否显示动画区域(给动画视图设置背景色)
     */
    var showAnimArea = false

    /**
     * 是否置于顶层 (默认置于顶层)
     */
    var zOrderOnTop = true

    var logTag = "SpineAnimUtil"

    /**
     * SpineView 布局参数
     *
     * 默认为整个屏幕的宽高并居中
     */
    var layoutParams: ViewGroup.LayoutParams = FrameLayout.LayoutParams(
        DisplayUtils.getScreenWidth(BaseLibApp.getAppContext()),
        DisplayUtils.getScreenHeight(BaseLibApp.getAppContext()),
        android.view.Gravity.CENTER
    )

    /**
     * 动画起始点位置
     */
    var startX: Float = 0f

    /**
     * 动画起始点坐标
     */
    var startY: Float = 0f

    /**
     * 动画目的点坐标
     */
    var endX: Float = 0f

    /**
     * 动画目的点坐标
     */
    var endY: Float = 0f

    /**
     * 动画的缩放类型
     */
    var scaleType: Int = 1

    /**
     * Parent the view was last added to by show; it is set only when the view is attached, so hide
     * and restoreVisibility act on nothing before the first attach.
     */
    private var animContainer: ViewGroup? = null

    /**
     * spine 动画视图层
     */
    private var animView: View? = null

    /**
     * Kept across show calls so that name and skin can be updated without rebuilding; release sets
     * it to null so the next show creates a new one.
     */
    private var animController: SpineAnimView? = null

    /**
     * 设置动画起始点位置(使用 view 定位)
     */
    fun setStartPointFromView(startView: View) {
        // The point is only stored here and reaches the controller the next time show passes the
        // start and end points on.
        val loc = ViewHelper.getViewCenter(startView)
        startX = loc.x
        startY = loc.y
    }

    /**
     * 设置动画目的点位置(使用 view 定位)
     */
    fun setEndPointFromView(endView: View) {
        val loc = ViewHelper.getViewCenter(endView)
        endX = loc.x
        endY = loc.y
    }

    /**
     * 展示动画
     */
    fun show(
        context: Activity,
        animParent: FrameLayout
    ) {
        if (animParent.visibility != View.VISIBLE) {
            animParent.visibility = View.VISIBLE
        }
        // 初始化或复用动画控制器
        var spineAnimView = animController
        // On the first call, or the first after release, the controller is built with the asset
        // paths; later calls only push the current animation name and skin.
        if (spineAnimView == null) {
            spineAnimView = SpineAnimView().apply {
                this.atlasPath = this@SpineAnimUtil.atlasPath
                this.skeletonPath = this@SpineAnimUtil.skeletonPath
                setAnimationName(animName)
                setSkin(skinName)
            }
            animController = spineAnimView
        } else {
            // 更新动画名称和皮肤
            spineAnimView.setAnimationName(animName)
            spineAnimView.setSkin(skinName)
        }

        // These settings are applied on every show and use the parent's current height, which is 0
        // if the parent has not been laid out yet.
        spineAnimView.setTagAndHeight(logTag, animParent.height)
        spineAnimView.setScaleType(scaleType)
        spineAnimView.setOutsetAndDestination(startX, startY, endX, endY)
        // Looping is always switched on here; the loop field only takes part later, when it is
        // passed to showAnimation.
        spineAnimView.setLoop(true)

        // 初始化视图（仅当视图未创建时）
        if (animView == null) {

            // The size check runs only when logging is enabled, so in other builds a zero width or
            // height is not checked.
            if (LogUtil.isLogEnable() && (layoutParams.width == 0 || layoutParams.height == 0)) {
                // 宽高不得为 0，否则动画不可见
                throw IllegalArgumentException("设置的动画宽高不允许为空，否则动画不可见")
            }

            // The view is created once and kept until clearAnim sets animView to null;
            // layoutParams is applied only here, so later changes to it do not reach an existing
            // view.
            animView = spineAnimView.createView(context, zOrderOnTop)

            // 设置布局参数
            animView?.layoutParams = layoutParams
        }

        LogUtil.i(logTag, "param = $this")

        // 显示动画
        animView?.let { view ->

            // 显示动画
            view.visibility = View.VISIBLE

            // 调试功能可用
            if (showAnimArea) {
                view.setBackgroundColor(Color.parseColor("#8050DAB8"))
            }

            // 动画容器
            if (animParent.indexOfChild(animView) == -1) {
                ((view.parent) as? ViewGroup)?.removeView(view)
                // A View can have only one parent, so the view is detached from any previous
                // parent before it is added to this one.
                animParent.addView(view)
                animContainer = animParent
            }

            LogUtil.i(logTag, "showAnim anim: $animName, skin: $skinName")

            // The task reads animController when it runs, so a release between a posted call and
            // its execution leaves nothing to play.
            val showAnimTask: () -> Unit = {
                animController?.let { controller ->
                    // 指定动画尺寸为容器尺寸
                    controller.setAnimWidth(animParent.width)
                    controller.setAnimHeight(animParent.height)
                    controller.showAnimation(animName, skinName, loop)

                    // 恢复运行
                    resumeAnim()
                }
            }

            // 容器尺寸未确定时，等布局完成后再显示
            if (animParent.width > 0 && animParent.height > 0) {
                showAnimTask()
            } else {
                // Before layout the parent reports 0 width or height; posting runs the task later
                // on the UI thread so the parent can be laid out first, and the task does not
                // check the size again.
                animParent.post { showAnimTask() }
            }
        }
    }

    /**
     * 隐藏动画
     */
    fun hide() {
        // 隐藏动画
        pauseAnim()
        // The whole container is set to GONE, not only the animation view, so any other children
        // of animParent are hidden too.
        animContainer?.visibility = View.GONE
        animView?.visibility = View.GONE
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY triggers any work; all other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
            return
        }
    }

    /**
     * 释放所有动画资源
     */
    fun release() {
        // The view is cleared first, then the container and controller references are dropped, so
        // a later show starts from scratch.
        clearAnim()
        animContainer = null
        animController = null
    }

    /**
     * 暂停动画播放
     */
    fun pauseAnim() {
        animController?.pause()
    }

    /**
     * 恢复动画的可见性
     */
    fun restoreVisibility() {
        val parent = animContainer
        val view = animView
        // Acts only if the view is still a child of the container; after clearAnim animView is
        // null, so this does nothing until show runs again.
        if (parent != null && view != null && parent.indexOfChild(view) != -1) {
            animContainer?.visibility = View.VISIBLE
            animView?.visibility = View.VISIBLE

            resumeAnim()
        }
    }

    /**
     * 清理动画资源
     */
    fun clearAnim() {
        pauseAnim()
        // removeAllViews empties the whole container, including views that show did not add, not
        // only the animation view.
        animView = null
        animContainer?.removeAllViews()
    }

    override fun toString(): String {
        return "SpineParam(animName='$animName', skinName='$skinName', isZOrderOnTop=$zOrderOnTop, scaleType=$scaleType, layoutParams=$layoutParams, showAnimArea=$showAnimArea, loop = $loop, startXPoint=$startX, startYPoint=$startY, endXPoint=$endX, endYPoint=$endY)"
    }

    fun resumeAnim() {
        // Does nothing when no controller exists, for example after release.
        animController?.resume()
    }

    companion object {
        /** 空操作 */
        @JvmStatic
        fun noop() {}
    }

}
