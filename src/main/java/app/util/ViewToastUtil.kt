/*
 * View helpers: a view's window coordinates, a bitmap snapshot of a view, and a short toast whose
 * view is an inflated layout with its tv_title text set.
 */
package app.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.melnorex.money.reward.free.R

object ViewToastUtil {

    fun getLocationInWindow(view: View?): PointF {
        val location = intArrayOf(0, 0)
        // A null view leaves the array untouched, giving (0, 0).
        view?.getLocationInWindow(location)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }

    /**将View绘制成bitmap*/
    fun captureView(view: View?): Bitmap? {
        if (view == null) return null

        // Sizes are forced to at least 1 because createBitmap rejects zero; a view not yet laid
        // out yields a blank 1x1 bitmap.
        val screenshot: Bitmap = Bitmap.createBitmap(
            view.width.coerceAtLeast(1),
            view.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(screenshot)
        view.draw(c)
        return screenshot
    }

    fun showToastRes(
        activity: Activity,
        res:Int = R.layout.cash_toast_layout,
        resId: Int
    ) {
        // Because res has a default but resId comes after it, callers must pass resId by name to
        // keep the default layout.
        show(activity, res, ResUtils.getString2( resId))
    }

    fun show(
        activity: Activity,
        res:Int = R.layout.cash_toast_layout,
        title: String
    ) {
        val inflater = activity.layoutInflater
        val item = inflater.inflate(res,  null)
        // The inflated layout must contain a TextView with id tv_title.
        val textViewTitle = item.findViewById<TextView>(R.id.tv_title)
        textViewTitle.text = title

        val toast = Toast(activity)
        toast.duration = Toast.LENGTH_SHORT
        // Any exception from setting the custom view is swallowed by runSafely, and show() is
        // still called.
        runSafely {
            toast.view = item
        }
        toast.show()
    }

}
