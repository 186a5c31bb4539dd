/*
 * Small extension helpers: calls that swallow exceptions, unit conversion from the system display
 * metrics, and finding the fragment manager for a context.
 */
package com.ss.baselib.base.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * A null block returns at once; any Throwable from block is dropped silently.
 */
fun safeCall(block: (() -> Unit)?) {
    block?:return
    try {
        block.invoke()
    } catch (t: Throwable) {

    }
}

/**
 * Null comes back both for a null block and for a throw, so callers can't tell those apart from a
 * block that returns null.
 */
fun <T> safeCall(block: (() -> T)?): T? {
    block?:return null
    try {
        return block.invoke()
    } catch (t: Throwable) {
        return null
    }
}

val Float.sp: Float
    get() {
        val m = Resources.getSystem().displayMetrics
        val value = this
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, m)
    }
val Float.dp: Float
    get() {
        val m = Resources.getSystem().displayMetrics
        val value = this
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, m)
    }

/**
 * Int versions convert through Float and then truncate toward zero: with scale 1.5, 3 becomes 4.5
 * and then 4.
 */
val Int.sp: Int
    get() {
        val m = Resources.getSystem().displayMetrics
        val value = this
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), m).toInt()
    }
val Int.dp: Int
    get() {
        val m = Resources.getSystem().displayMetrics
        val value = this
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), m).toInt()
    }

/**
 * A FragmentActivity returns its support manager; a context matching neither branch returns null.
 */
fun Context.getContextFragmentManager(): FragmentManager? {
    return when {
        this is Fragment -> {
            this.childFragmentManager
        }

        this is FragmentActivity -> {
            this.supportFragmentManager
        }
        else -> {
            null
        }
    }

}
