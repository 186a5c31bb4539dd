/*
 * Draws its text as a single line with canvas.drawText, always centred vertically and optionally
 * centred horizontally, in place of the usual TextView drawing, and measures its height from a
 * DynamicLayout built at the offered width plus 5dp.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.dpToPxInt
import com.melnorex.money.reward.free.R

/**
 * 按文本布局计算高度、可水平居中绘制文本的 TextView
 */
class AdapterLineHeightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var centered = true

    init {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.AdapterLineHeightTextView, defStyleAttr, 0
        )
        // Read by index 0 of the styleable array; defaults to centred when the attribute is
        // absent.
        centered = array.getBoolean(0, true)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height
        paint.color = currentTextColor
        
        val text = text.toString()
        val textWidth = width - paint.measureText(text)
        // Baseline for vertical centring: ascent is negative, so with height 100, ascent -30 and
        // descent 8 the baseline is 50 - (8 - 30) / 2 = 61; height / 2 is integer division, so an
        // odd height rounds down.
        val textHeight = height / 2 - (paint.descent() + paint.ascent()) / 2
        
        // Centred text is offset by half the spare width, which turns negative when the text is
        // wider than the view.
        val x = if (centered) textWidth / 2 else 0f
        val y = textHeight
        
        canvas.drawText(text, x, y, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = measuredHeight
        
        // Only AT_MOST and UNSPECIFIED heights are recomputed; an EXACTLY height keeps what
        // super.onMeasure produced.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            val text = text
            if (text != null) {
                val paint = paint
                height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val builder = DynamicLayout.Builder.obtain(text, paint, w.toInt())
                    val layout = builder.build()
                    layout.height
                } else {
                    val blayout = DynamicLayout(
                        text, paint, w.toInt(),
                        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                        lineSpacingExtra, false
                    )
                    blayout.height
                }
            }
        }
        // Width is always the spec size whatever its mode, e.g. 300px with an 80px two-line layout
        // measures 300 by 80px plus 5dp.
        setMeasuredDimension(w.toInt(), height + dpToPxInt(5))
    }
}
