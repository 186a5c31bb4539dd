/*
 * Default stream opener, which uses java.net.URL's openStream for the given string.
 */
package com.ironsource.sdk.utils.a

import java.io.IOException
import java.io.InputStream
import java.net.URL

object b : a {

    @Throws(IOException::class)
    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }
}
