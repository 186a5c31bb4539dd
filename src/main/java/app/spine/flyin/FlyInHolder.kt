/*
 * Keeps one lazily created, app-wide fly-in coin animation view, builds it on the first attach and
 * reuses it afterwards. Call captureOrigin before the first attach, because createSpine copies
 * originX and originY into the spine only when the view is built. Each attach moves the view into
 * the given FrameLayout if needed and replays the animation. release pauses playback and empties
 * the parent layout. reset also drops the view and spine, so the next attach builds a fresh one
 * from the current origin.
 */
package app.spine.flyin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class FlyInHolder{

    companion object{
        private val MELT_TIME_FLY_IN = 1330L

        fun getDuration() : Long{
            return MELT_TIME_FLY_IN
        }

        /**
         * SYNCHRONIZED lazy means concurrent first accesses still build exactly one holder.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            FlyInHolder()
        }

        val instance: FlyInHolder get() = FlyInHolder.instanceHolder.value
    }

    var parentLayout: ViewGroup? = null
    var view: View? = null
    var flyInSpine: FlyInSpine? = null
    var originX: Float = 1f
    var originY: Float = 1f

    /**
     * The origin is copied here once, so a later captureOrigin only takes effect after reset has
     * cleared view.
     */
    private fun createSpine(tag:String,skinMoney:Boolean,activity: Activity): View?{
        val spine = FlyInSpine()
        spine.init(tag,skinMoney)
        flyInSpine = spine
        spine.startX = originX
        spine.startY = originY
        return spine.createView(activity)
    }

    fun reset(){
        release()
        view = null
        flyInSpine = null
        parentLayout = null
    }

    fun release(){
        flyInSpine?.pause()
         // removeAllViews clears every child of parentLayout, not only the spine view.
         parentLayout?.removeAllViews()
    }

    fun captureOrigin(view: View){
        val temp = IntArray(2)
        view.getLocationInWindow(temp)

        // The origin is the source view's horizontal centre and top edge in window coordinates.
        // For example, a view at (100, 400) that is 80 wide gives (140, 400).
        originX = (temp[0] + view.width/2).toFloat()
        originY = temp[1].toFloat()
    }

    fun attach(
        parentLayout: FrameLayout,
        activity: Activity,
        skinMoney:Boolean = true){

        // Later calls reuse the existing view even if skinMoney differs; playFlyIn below reapplies
        // the skin.
        if(view == null){
            val spineView = createSpine("fly",skinMoney,activity)
            view = spineView
            spineView?.layoutParams = FlyInSpine.createLayoutParams()
        }

        this@FlyInHolder.view?.run {

          // The view is only re-added when it is not already a child. It is first detached from
          // any old parent, because a View can have only one parent.
          if(parentLayout.indexOfChild(this)<0){
              val parent = this.parent
              if (parent is ViewGroup) {
                  parent.removeView(this)
              }
              parentLayout.addView(this)
              this@FlyInHolder.parentLayout = parentLayout
          }
            // This runs on every attach, so re-attaching replays the fly-in.
            flyInSpine?.playFlyIn(skinMoney)
        }
    }

}
