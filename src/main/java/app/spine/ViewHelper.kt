/*
 * Offers a lazily created shared ViewHelper and a helper that finds a view's centre in window
 * coordinates.
 */
package app.spine

import android.graphics.PointF
import android.view.View

class ViewHelper {
    companion object {
        /**
         * SYNCHRONIZED creates the instance once, even if several threads ask first.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewHelper() }

        fun getInstance(): ViewHelper {
            return instanceLazy.value
        }

        // 获取 View 在窗口中的中心点
        fun getViewCenter(view:View):PointF{
            // Example: a 200x100 view at (40, 60) gives (140, 110).
            val screenOffset = IntArray(2)
            view.getLocationInWindow(screenOffset)
            val centerX = screenOffset[0]+view.width/2f
            val centerY = screenOffset[1]+view.height/2f
            return PointF(centerX, centerY)
        }

    }
}
