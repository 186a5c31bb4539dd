/*
 * Shows a Spine skeleton animation on top of SpineViewBase. When their paths are set, it loads an
 * atlas and a skeleton from internal files. When ready, it applies the current skin and plays the
 * current animation on track 0. When the skeleton is created, it moves the bones named Outset and
 * Destination to window positions stored earlier. It converts from a top-left origin in pixels to
 * a screen-centred origin with y pointing up, scaled by the skeleton's scale. Paths, height and
 * positions are read only inside those callbacks. Play and skin calls catch exceptions instead of
 * throwing them.
 */
package app.spine

import app.config2.SpineViewBase
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.LogUtil

class SpineAnimView:SpineViewBase {
    constructor() : super()
    constructor(padding: Int):super(padding)
    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(paddingStart, paddingTop, paddingEnd, paddingBottom)

    //默认空字串
    var atlasPath = ""
    /**
     * Blank paths are skipped in loadAssets, so leaving one empty loads nothing for it.
     */
    var skeletonPath = ""
    // 不大于 0 时使用屏幕高度
    var height = 0

    /**
     * The atlas loads before the skeleton, both as internal files, and each only when its path is
     * not blank.
     */
    override fun loadAssets() {
        LogUtil.i(getTag(), "loadAssets atlasPath = $atlasPath, skeletonPath = $skeletonPath")
        if (atlasPath.isNotBlank()) {
            loadAtlas(atlasPath, Files.FileType.Internal)
        }
        if (skeletonPath.isNotBlank()) {
            loadSkeleton(skeletonPath, Files.FileType.Internal)
        }
    }
    override fun onDispose() {
    }
    /**
     * All four start at 1. A bone moves only if one of its coordinates is above 1, so a target of
     * (1, 1) or lower leaves the bone where the skeleton data put it.
     */
    private var outsetX = 1f
    private var outsetY = 1f
    private var destinationX = 1f
    private var destinationY = 1f


    override fun onReady() {
        // Re-applies the current skin before playing, so the skeleton shows it from the first
        // frame.
        setSkin(getSkin())
        playAnimation(0, getAnimationName(), isLoop())
    }
    override fun onSkeletonCreated(skeleton: Skeleton?) {
        super.onSkeletonCreated(skeleton)
        //获取屏幕宽度
        val screenWidth = DisplayUtils.getScreenWidth(BaseLibApp.getAppContext())
        // A height above 0, from setTagAndHeight or direct assignment, replaces the screen height
        // in the y conversion below.
        var screenHeight = if (height > 0){
            height
        }else{
            DisplayUtils.getScreenHeight(BaseLibApp.getAppContext())
        }
        // Example: a 1080x1920 screen, outset (540, 480) and scale 1 give bone x = (540 - 540) * 1
        // = 0 and y = (960 - 480) * 1 = 480, which is centred horizontally and 480 above the
        // middle.
        if ((outsetX > 1f || outsetY > 1f) && skeleton != null) {
            //设置Outset Bone的位置
            val outsetBone = skeleton.findBone("Outset")
            if (outsetBone != null) {
                //设置绝对坐标
                outsetBone.x = (outsetX - screenWidth / 2) * skeleton.scaleX
                // y is flipped because the input grows downward while the bone coordinate grows
                // upward from the centre.
                outsetBone.y = (screenHeight / 2 - outsetY) * skeleton.scaleY
            }
        }
        if ((destinationX > 1f || destinationY > 1f) && skeleton != null) {
            //设置Destination Bone的位置
            val destBone = skeleton.findBone("Destination")
            if (destBone != null) {
                //设置绝对坐标
                destBone.x = (destinationX - screenWidth / 2) * skeleton.scaleX
                // Destination uses the same conversion as Outset, so both bones share one
                // coordinate frame.
                destBone.y = (screenHeight / 2 - destinationY) * skeleton.scaleY
            }
        }
    }
    //动画初始化完成回调
    override fun onSkeletonLoaded(data: SkeletonData?) {
        super.onSkeletonLoaded(data)
        LogUtil.i(getTag(), "onSkeletonLoaded")
    }
    //设置 tag 和高度
    fun setTagAndHeight(tagStr:String,height:Int){
        // Turns auto play off and stores the tag and height. The height only affects bone
        // placement if set before onSkeletonCreated runs.
        setAutoPlay(false)
        setTag(tagStr)
        this.height = height
    }
    fun playCurrentAnimation(loop:Boolean){
        // Stores the loop flag first so later isLoop() calls, such as in onReady, match this
        // choice. Failures are printed, not thrown.
        setLoop(loop)
        try{
            playAnimation(0, getAnimationName(), loop)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    //设置特效 outset 和 destination 的绝对坐标
    fun setOutsetAndDestination(outsetX:Float, outsetY:Float, destinationX:Float, destinationY:Float){
        // Only stores the positions. They take effect when onSkeletonCreated runs, and values of 1
        // or less count as unset.
        this.outsetX = outsetX
        this.outsetY = outsetY
        this.destinationX = destinationX
        this.destinationY = destinationY
    }
    /**
     * skinName defaults to the current skin, so passing only a name keeps the skin. The skin is
     * set before playing, and on error the trace is both printed and logged.
     */
    fun showAnimation(animName:String, skinName:String = getSkin(), loop:Boolean = true){
        try{
            setSkin(skinName)
            playAnimation(0, animName, loop)
            LogUtil.i(getTag(), "showAnim animName = $animName, skinName = $skinName")
        }catch(e:Exception){
            e.printStackTrace()
            LogUtil.e(getTag(), "showAnim error ", e)
        }
    }
}
