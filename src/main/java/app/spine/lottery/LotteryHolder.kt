/*
 * Each instance holds one lottery-machine spine view, built on the first attach with a full-screen
 * size. Every attach moves that view into the given FrameLayout if it is not already there, then
 * sets the lights on or off. release pauses the spine and empties the layout but keeps the view,
 * so a later attach re-adds the same one.
 */
package app.spine.lottery

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 奖池框
 * */
class LotteryHolder {

    var parentLayout: ViewGroup? = null
    var view: View? = null
    var spine: LotterySpine? = null

    private fun createSpine(suffix:String,activity: Activity): View?{
        val spine = LotterySpine()
        spine.init(suffix)
        this.spine = spine
        return spine.createView(activity)
    }

    fun pauseSpine(){
        spine?.pause()
    }

    fun release(){
        pauseSpine()
        parentLayout?.removeAllViews()
    }

    fun attach(
        parentLayout: FrameLayout,
        lighted:Boolean, activity: Activity){

        if(view == null){
            val flySpineView = createSpine("fly",activity)
            view = flySpineView
            flySpineView?.layoutParams = LotterySpine.createLayoutParams()
        }

        view?.run {
            // The view is detached from any previous parent before addView, since a View can have
            // only one parent.
            if(parentLayout.indexOfChild(this)<0){

                val parent = this.parent
                if (parent is ViewGroup) {
                    parent.removeView(this)
                }
                parentLayout.addView(this)
                this@LotteryHolder.parentLayout = parentLayout
            }
            // This runs on every attach, so the lights state is reapplied even when the view was
            // already attached.
            spine?.playLights(lighted)
        }
    }

}
