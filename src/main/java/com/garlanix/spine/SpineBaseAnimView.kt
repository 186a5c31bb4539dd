/*
 * Hosts a libGDX application inside an Android view and makes its GL surface see-through. The two
 * shorter constructors chain down to the three-argument one. initializeForView builds an RGBA
 * configuration with 8 bits per channel and passes it to the configuration overload, and adjusts
 * the result only when it is a GLSurfaceView.
 */
package com.garlanix.spine

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.View
import app.config2.SpineViewBase
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class SpineBaseAnimView : AndroidViewApplication {

    lateinit var adapter : SpineViewBase

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    override fun initializeForView(listener: ApplicationListener): View {
        val config = AndroidApplicationConfiguration().apply {
            a = 8
            b = 8
            g = 8
            r = 8
        }
        val view = initializeForView(listener, config)
        // A translucent holder format plus drawing on top lets the views behind the surface show
        // through its transparent pixels.
        if (view is GLSurfaceView) {
            view.holder.setFormat(PixelFormat.TRANSLUCENT)
            view.setZOrderOnTop(true)
        }
        return view
    }
}
