package com.garlanix.spine

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.DefaultAndroidFiles

/**
 * A view that hosts one libGDX [ApplicationListener] (libGDX's own hosts are whole activities or
 * fragments): created when attached, resized with the view, rendered frame by frame on request
 * ([requestRendering], libGDX's non-continuous mode), paused and disposed when detached, and created
 * again when attached anew. Files resolve through [Gdx.files] (assets for `Internal`).
 *
 * Stand-in for the GL surface: GL and libGDX's native library are not available on this host, so the
 * frames run on the view's animation callbacks and the view itself draws nothing.
 */
open class AndroidViewApplication(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var listener: ApplicationListener? = null
    private var created = false
    private var frameRequested = false
    private val frame = Runnable {
        frameRequested = false
        if (created) listener?.render()
    }

    open fun initializeForView(listener: ApplicationListener): View =
        initializeForView(listener, AndroidApplicationConfiguration())

    fun initializeForView(listener: ApplicationListener, config: AndroidApplicationConfiguration): View {
        if (Gdx.files == null) {
            Gdx.files = DefaultAndroidFiles(context.assets, ContextWrapper(context.applicationContext), false)
        }
        this.listener = listener
        if (isAttachedToWindow) start()
        return this
    }

    fun requestRendering() {
        if (created && !frameRequested) {
            frameRequested = true
            postOnAnimation(frame)
        }
    }

    private fun start() {
        val l = listener ?: return
        if (!created) {
            created = true
            l.create()
            if (width > 0 && height > 0) l.resize(width, height)
        }
        l.resume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (created) listener?.resize(w, h)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(frame)
        frameRequested = false
        if (created) {
            created = false
            listener?.pause()
            listener?.dispose()
        }
        super.onDetachedFromWindow()
    }
}
