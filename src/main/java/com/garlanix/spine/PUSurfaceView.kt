/*
 * Draws one static frame on a translucent surface placed above its window: either a solid color or
 * a resource image stretched to fill the view. XML attributes set the first mode, color and image.
 * The setters change the mode and redraw at once. surfaceCreated draws the stored state on a new
 * thread, and surfaceDestroyed clears the surface. When no drawType attribute is given, the mode
 * stays -1 and nothing is drawn until a setter is called.
 */
package com.garlanix.spine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

class PUSurfaceView : SurfaceView, SurfaceHolder.Callback {


    private lateinit var mSurfaceHolder: SurfaceHolder
    /**
     * A value of -1, the attribute default, makes drawFrame return without touching the surface.
     */
    private var drawType = 0//0 color 1 image
    private var bgColor = 0
    private var imageSrc = 0

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    ) {


    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initFromAttributes(context, attrs, defStyleAttr)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initFromAttributes(context, attrs, defStyleAttr)
    }





    /**
     * Stores the color and redraws now. If the surface is not ready, lockCanvas returns null and
     * nothing is drawn, but the stored color is still used once surfaceCreated runs.
     */
    fun setBgColor(color: Int) {

        bgColor = color
        drawType = 0
        this.drawFrame()
    }

    /**
     * Works like setBgColor. The resource is decoded only when a frame is drawn, not here.
     */
    fun setImageSrc(resId: Int) {
        imageSrc = resId
        drawType = 1
        this.drawFrame()



    }

    /**
     * FILL scales x and y independently, so the aspect ratio is not kept: a 100x50 bitmap in a
     * 300x300 view is scaled by 3 horizontally and by 6 vertically.
     */
    private fun fitBitmapToView(bitmap: Bitmap, view: View, matrix: Matrix) {
        matrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
            Matrix.ScaleToFit.FILL
        )
    }


    private fun drawFrame() {
        if (drawType == -1) {
            return
        }
        val canvas = this.mSurfaceHolder.lockCanvas() ?: return
        // The surface is translucent, so old pixels must be cleared to transparent. Otherwise they
        // would show through the new color or the image's transparent areas.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (drawType == 0) {
            canvas.drawColor(bgColor)
        }
        if (drawType == 1) {
            // The resource is decoded again on every frame and recycled right after drawing. If
            // decoding fails and returns null, the frame is posted cleared.
            val bitmap = BitmapFactory.decodeResource(context.resources, imageSrc)
            if (bitmap != null) {

                val matrix = Matrix()
                fitBitmapToView(bitmap, this, matrix)
                canvas.drawBitmap(bitmap, matrix, null)
                bitmap.recycle()
            }

        }

        // Posting releases the canvas lock. Every successful lockCanvas must reach this call.
        this.mSurfaceHolder.unlockCanvasAndPost(canvas)
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.PUSurfaceView,
            defStyleAttr,
            0
        )
        drawType = a.getInt(R.styleable.PUSurfaceView_drawType, -1)
        bgColor = a.getColor(R.styleable.PUSurfaceView_bgColor, Color.TRANSPARENT)
        imageSrc = a.getResourceId(R.styleable.PUSurfaceView_imageSrc, 0)
        a.recycle()
        mSurfaceHolder = holder
        mSurfaceHolder.addCallback(this)
        keepScreenOn = true
        // With a translucent format and a place above the window, the cleared areas show the
        // window content underneath.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)
    }

    /**
     * Surface 创建回调
     * Surface创建完成之后，在 surfaceCreated 中绘制
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        // Drawing runs off the main thread, so decoding a large image does not block the UI.
        Thread { drawFrame() }.start()
    }

    /**
     * Surface 改变
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    /**
     * Surface 销毁回调
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Leaves the surface transparent before it goes away. Returns quietly if no canvas can be
        // locked.
        val canvas = mSurfaceHolder.lockCanvas() ?: return
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        mSurfaceHolder.unlockCanvasAndPost(canvas)
    }
}
