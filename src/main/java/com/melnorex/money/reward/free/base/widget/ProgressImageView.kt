/*
 * Draws the image as usual and then erases a wedge from it, so that part of the view shows what
 * lies behind it. The wedge starts at the right edge and turns clockwise to the bottom, within an
 * oval that fills the view's bounds.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ProgressImageView : AppCompatImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val sweepAngle = 90

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // DST_OUT clears a quarter-circle sector out of the drawn image
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        paint.isAntiAlias = true
        measuredWidth
        // The oval fills the whole view, so on a non-square view the cleared wedge is elliptical
        // rather than circular.
        val arcRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // An angle of 0 points to the right and a positive sweep turns clockwise, so 0 to 90
        // clears the lower-right quarter. Passing true closes the wedge through the centre.
        canvas!!.drawArc(arcRect, 0f, 90f, true, paint)
    }

}
