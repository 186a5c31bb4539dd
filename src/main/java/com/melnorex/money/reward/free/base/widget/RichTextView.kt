/*
 * Reads the text set from layout attributes during construction, parses it as HTML and replaces it
 * with the styled result. Text set later is shown as given and is not parsed.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class RichTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        renderHtml()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        renderHtml()
    }

    private fun renderHtml() {
        // toString drops any spans already on the text, so only markup present as literal
        // characters is interpreted.
        val sourceText = text.toString()
        @Suppress("DEPRECATION")
        text = Html.fromHtml(sourceText)
    }
}
