/*
 * Opens an input stream for a URL string and may throw IOException.
 */
package com.ironsource.sdk.utils.a

import java.io.IOException
import java.io.InputStream

fun interface a {

    @Throws(IOException::class)
    fun a(url: String): InputStream
}
