/*
 * Shows and hides one lazily created BlindBoxView inside a FrameLayout. show builds the view on
 * first use, attaches it only if the parent does not already hold it, makes it visible and
 * restarts the open animation. hide pauses it and makes it invisible without detaching it.
 */
package e.h.a.a.a.e.j.blindbox

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class BlindBoxController {
    var container: ViewGroup? = null
    private var blindBoxView: View? = null
    private var blindBox: BlindBoxView? = null
    private var isShowing = false
    var listener: BlindBoxView.BlindBoxListener? = null

    private fun createView(tagStr: String, activity: Activity): View? {
        blindBox = BlindBoxView().apply {
            // The listener is copied once here, so it must be set before the first show; later
            // changes do not reach the view.
            listener = this@BlindBoxController.listener
            setupView(tagStr)
        }
        

        return blindBox!!.createView(activity)
    }

    fun show(parentLayout: FrameLayout, activity: Activity) {
        if (blindBoxView == null) {
            blindBoxView = createView("openBlindbox", activity)
            blindBoxView?.layoutParams = BlindBoxView.createLayoutParams()
        }

        blindBoxView?.let {view->
            if (parentLayout.indexOfChild(view) == -1) {
                parentLayout.addView(blindBoxView)
                container = parentLayout
            }

            view.visibility = View.VISIBLE
            blindBox?.playOpenAnimation()
            isShowing = true
        }

        // 播放中间的动画
        blindBox?.playOpenAnimation()
    }

    fun hide() {
        try {
            isShowing = false
            blindBox?.pause()

            blindBoxView?.visibility = View.INVISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
