/*
 * Shows a Spine coin animation from an internal atlas and skeleton, playing the "FlyIn" animation
 * once on track 0 without looping. init sets the skin, tag and z order and turns off autoplay. The
 * holder sets startX and startY before the view is created. When the skeleton loads, the
 * "Destination" bone is moved to that screen point and the "Outset" bone is placed below centre.
 * onReady plays the animation once assets are ready, and playFlyIn switches between the Money and
 * Coin skins and replays it.
 */
package app.spine.flyin

import android.view.Gravity
import android.widget.FrameLayout
import app.config2.SpineViewBase
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp

class FlyInSpine: SpineViewBase{

    private  val moneySkin = "Money"
    private  val flyInAnimation = "FlyIn"

    private var ready = false

    var startX = 1.0f
    var startY = 1.0f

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

        val boneDestination = skeletonData?.findBone("Destination")

        val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getAppContext())
        val screenHeight = ScreenUtil.screenHeight(BaseLibApp.getAppContext())
        //bone destination
        if (boneDestination != null) {
            // This converts screen pixels to bone space, centred on the screen with y pointing up.
            // On a 1080×1920 screen, a start of (540, 300) gives x = 0 and y = 960 − 300 = 660.
            boneDestination.x = startX - screenWidth/2
            boneDestination.y = screenHeight/2 - startY
        }

        var spineWidth = skeletonData?.width
        val boneOutSet = skeletonData?.findBone("Outset")
        if (boneOutSet != null) {
            // In the same y-up space this puts Outset 10% of the screen height below centre, for
            // example −192 on a 1920-tall screen.
            boneOutSet.y = -screenHeight * 0.1f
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
        loadAtlas("gold/GoldCoinsFlyIn.atlas",type)
        loadSkeleton("gold/GoldCoinsFlyIn.json",type)
    }

    fun init(tagStr:String,skinMoney:Boolean = true){
        setSkin(moneySkin)
        setAnimationName(if(skinMoney) "Money" else "Coin")
        setAutoPlay(false)
        setTag(tagStr)
        setZOrder(2)
    }

    override fun onReady() {
        // This reapplies the current skin, then plays FlyIn once.
        setSkin(skin)
        playAnimation(0,flyInAnimation,false)
    }

    fun playFlyIn(skinMoney:Boolean){
        // A failed skin or animation switch is printed and swallowed, so it does not reach the
        // caller.
        try {
            setSkin( if(skinMoney) "Money" else "Coin")
            playAnimation(0,flyInAnimation,false)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onDispose() {

    }

    companion object{

        // screen width, height scaled by 756/360, centered
        fun createLayoutParams(): FrameLayout.LayoutParams{
            val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getAppContext())
            // The height is the width times 756/360, with the multiplication done before the
            // integer division. For example, a width of 360 gives 756 and a width of 1080 gives
            // 2268.
            return FrameLayout.LayoutParams(screenWidth, screenWidth * 756/360, Gravity.CENTER)
        }

    }

}
