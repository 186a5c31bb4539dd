/*
 * Draws its text twice each frame, first filled and then stroked in outlineColor at strokeWidth
 * pixels, which gives the glyphs an outline. Color and width come from XML attributes at indices 0
 * and 1. They default to the text color and zero.
 */
package com.melnorex.money.reward.free.base.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.melnorex.money.reward.free.R

class OutlineTextView : AppCompatTextView {

    private val defaultStrokeWidth = 0f
    private var strokeWidth = 0f
    private var outlineColor = 0
    private var drawing: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
            // Without the attribute, the outline takes the text color at construction time.
            outlineColor = a.getColor(0, currentTextColor)
            strokeWidth =
                a.getDimension(1, defaultStrokeWidth)
            a.recycle()
        } else {
            outlineColor = currentTextColor
            strokeWidth = defaultStrokeWidth
        }
        // Passing COMPLEX_UNIT_PX keeps the pixel value from getDimension unchanged.
        setStrokeWidthDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth)
    }

    fun setStrokeWidthDimension(unit: Int, value: Float) {
        strokeWidth =
            TypedValue.applyDimension(unit, value, context.resources.displayMetrics)
    }

    // setTextColor during onDraw would otherwise schedule another redraw
    override fun invalidate() {
        if (drawing) {
            return
        }

        super.invalidate()
    }

    // Draws the filled text first, then the same text again as a stroke in the outline color
    override fun onDraw(canvas: Canvas) {
        drawing = true

        // The style is set back to FILL each frame because the stroke pass leaves the shared paint
        // in STROKE.
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)

        // Saved so the fill color can be restored after the stroke pass.
        val currentTextColor = currentTextColor

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        setTextColor(outlineColor)
        super.onDraw(canvas)

        setTextColor(currentTextColor)

        drawing = false
    }

    fun setOutlineColor(color: Int) {
        // Takes effect on the next draw; nothing here requests one.
        outlineColor = color
    }
}
