/*
 * Shows the lottery-machine frame as a Spine view loaded from an internal atlas and skeleton. On
 * load, the skeleton height is forced to equal its width. On ready, the unlit "NoLights" animation
 * starts on track 0. playLights switches track 0 between "LightUp_Slow" and "NoLights", using the
 * base class's isLoop flag. setLightsOn wraps playLights and, when off, restarts NoLights without
 * looping. init sets the default skin, tag and z order, turns off autoplay, and registers a click
 * listener that only logs.
 */
package app.spine.lottery

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import app.config2.SpineClickListener
import app.config2.SpineViewBase
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp

/**
 * 奖池框
 * */
class LotterySpine: SpineViewBase{

    private  val defaultSkin = "default"
    private  val noLightsAnimation = "NoLights"
    val lightUpAnimation = "LightUp_Slow"

    constructor():super(){}

    constructor(padding:Int):super(padding){}

    constructor(
        paddingStart:Int,
        paddingTop:Int,
        paddingEnd:Int,
        paddingBottom:Int
    ):super(
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom
    ){}

    override fun onSkeletonLoaded(skeletonData: SkeletonData?) {
        super.onSkeletonLoaded(skeletonData)
        if (skeletonData != null) {
            // This squares the skeleton bounds, so a width of 500 also gives a height of 500.
            skeletonData.height = skeletonData.width
        }
    }

    fun init(tagStr:String){
        setSkin(defaultSkin)
        setAnimationName(noLightsAnimation)
        setAutoPlay(false)
        setTag(tagStr)
        setZOrder(2)
        setClickListener(object : SpineClickListener{
            override fun onClick() {
                // Clicks are only logged, at error level, with the tag.
                Log.e("SpineTest","on spine:$tagStr clicked")
            }
        })
    }

    fun setLightsOn(on:Boolean){

        // Lights are applied first. When off, track 0 then restarts with NoLights, with on passed as its
        // loop flag. A failure in playAnimation is printed and swallowed.
        playLights(on)

        try {
            if (!on) playAnimation(0,noLightsAnimation,on)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun playLights(played:Boolean){
        try {
            // Both animations use the same isLoop flag, which comes from the base class.
            playAnimation(0,if(played) lightUpAnimation else noLightsAnimation,isLoop)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    override fun loadAssets() {
        val type = Files.FileType.Internal
        loadAtlas("fruits/LotteryMachine.atlas",type)
        loadSkeleton("fruits/LotteryMachine.json",type)
    }

    override fun onReady() {
        setSkin(skin)
        // Once assets are ready, track 0 starts unlit; lighting up needs a later playLights or
        // setLightsOn.
        playAnimation(0,noLightsAnimation,isLoop)
    }

    override fun onDispose() {
    }

    companion object{

        // full-screen size, centered
        fun createLayoutParams(): FrameLayout.LayoutParams{
            val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getAppContext())
            val screenHeight = ScreenUtil.screenHeight(BaseLibApp.getAppContext())
            // The view is sized to the full screen and centred in its FrameLayout.
            return FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER)
        }

    }

}
