/*
 * Loads a Drawable from either an HTTPS URL or a local file path and wraps the outcome in a
 * Result. HTTPS strings are read through the injected stream opener, which defaults to b. Any
 * other string is treated as a file path.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File
import java.io.IOException

class c private constructor(connectionFactory: a) : d_2 {

    private val a: a = connectionFactory

    constructor() : this(b)

    @Throws(IOException::class)
    private fun b(url: String): Result<Drawable> {
        // use closes the stream even if decoding throws. The last path segment of the URL serves
        // as the drawable's source name.
        val drawable = a.a(url).use { cacheStream ->
            Drawable.createFromStream(cacheStream, File(url).name)
        }
        return if (drawable == null) {
            Result.failure(Exception("failed to create a drawable"))
        } else {
            Result.success(drawable)
        }
    }

    override fun a(url: String): Result<Drawable> {
        return try {
            if (URLUtil.isHttpsUrl(url)) {
                return b(url)
            }
            // Every non-HTTPS string, plain http included, is looked up as a file path.
            val file = File(url)
            if (file.exists().not()) {
                return Result.failure(Exception("file does not exists"))
            }
            val drawable = Drawable.createFromPath(file.path)
            if (drawable == null) {
                return Result.failure(Exception("failed to create a drawable"))
            }
            Result.success(drawable)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
