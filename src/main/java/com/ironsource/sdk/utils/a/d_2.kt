/*
 * Loads a Drawable for a URL or path and returns success or failure as a Result.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable

fun interface d_2 {

    fun a(url: String): Result<Drawable>
}
