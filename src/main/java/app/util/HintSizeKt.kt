/*
 * Resizes an EditText's hint by wrapping it in a spannable with one absolute-size span over the
 * whole text; null or empty hints stay untouched, and any exception is only printed.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText

fun EditText.setHintTextSize(size: Int = 16) {
    try {
        val hint = this.hint?.toString() ?: ""
        if (!TextUtils.isEmpty(hint)) {
            val ss = SpannableString(hint)
            // The true flag makes size a dip value, so the default 16 means 16dp.
            val absoluteSizeSpan = AbsoluteSizeSpan(size, true)
            ss.setSpan(absoluteSizeSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.hint = SpannedString(ss)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
