/*
 * A scratch-off card. It draws a scaled card bitmap, and touch strokes erase pixels from that
 * bitmap. After each finger lift, a background thread measures the transparent share, and once it
 * passes half the card is marked cleared. The next draw then skips the card and fires completion
 * once. scaledCardBitmap, scratchCanvas and cleared are shared with that thread under the view's
 * own lock, and reset rebuilds the whole card.
 */
package com.melnorex.money.reward.free.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;

/**
 * 刮刮卡视图效果
 */
public class ScratchCardView extends View {
    /** 文字 */
    private String message = "恭喜您中奖啦!!";

    /** 刮卡状态：是否刮开、是否触摸、开始与完成是否已回调 */
    private volatile boolean cleared;
    /**
     * These flags are volatile because the pixel task writes cleared from another thread while
     * onDraw reads them.
     */
    private volatile boolean touched;
    private volatile boolean startNotified = false;
    private volatile boolean completeNotified = false;
    private float cardScale = 1f;
    private int cardResId = R.drawable.ic_card_16;

    private float[] cornerRadii = new float[8];
    { cornerRadii[0] = 50; cornerRadii[1] = 50; cornerRadii[2] = 50; cornerRadii[3] = 50; cornerRadii[4] = 100; cornerRadii[5] = 100; cornerRadii[6] = 50; cornerRadii[7] = 50; }

    /** View trigger Listener */
    private ScratchListener scratchListener;

    /** Card bitmap */
    private Bitmap cardBitmap;
    private Bitmap scaledCardBitmap;
    private Paint basePaint;
    private Canvas scratchCanvas;
    private Paint strokePaint;
    private Path scratchPath;
    private Rect bounds;
    /**
     * The last touch point, used as the start of the stroke and each next segment.
     */
    private int touchX, touchY;
    private boolean finished = false;

    /** 像素检测任务 */
    private Runnable pixelCheckTask = new Runnable() {
        @Override
        public void run() {
            final Bitmap bitmap;
            int w;
            int h;
            int[] pixels;
            synchronized (ScratchCardView.this) {
                bitmap = scaledCardBitmap;
                w = bitmap.getWidth();
                h = bitmap.getHeight();
                pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            }
            int wh = w * h;


            // 统计透明像素数量
            float cleared = 0;
            for (int col = 0; col < w; col++) {
                for (int row = 0; row < h; row++) {
                    int i = row * w + col;
                    // Only a pixel value of 0, with all channels zero, counts as scratched, so
                    // partly transparent edge pixels are not counted.
                    if (pixels[i] == 0) {
                        cleared++;
                    }
                }
            }

            // 如果刮开比例过半，移除卡片
            if (cleared > 0f) {
                // The percentage is truncated, so with 10000 pixels 5001 cleared gives 50 and
                // fails the check, while 5100 gives 51 and passes.
                int percentage = (int) ((cleared * 100) / (wh * 1f));
                if (percentage > 50) {
                    synchronized (ScratchCardView.this) {
                        // If reset replaced the bitmap while counting, this result belongs to the
                        // old card and is dropped.
                        if (bitmap == scaledCardBitmap) {
                            ScratchCardView.this.cleared = true;
                        }
                    }
                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                }
            }
        }
    };

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.scratch_view, defStyleAttr, 0);
        // Index 1 of the scratch_view styleable holds the scale and index 0 holds the card
        // resource.
        if (typedArray.hasValue(1)) {
            cardScale = typedArray.getFloat(1, 1f);
        }
        if (typedArray.hasValue(0)) {
            cardResId = typedArray.getResourceId(0, R.drawable.ic_card_16);
        }
        typedArray.recycle();

        // 初始化卡片
        setupCard();
    }

    /**
     * Each call makes a new path, paint and bitmap, which drops all earlier strokes; reset relies
     * on this.
     */
    private void setupCard() {
        bounds = new Rect();
        scratchPath = new Path();

        // 擦除路径画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // With alpha 0 and DST_IN, the destination is multiplied by the source alpha, so every
        // stroked pixel becomes fully transparent.
        strokePaint.setAlpha(0);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Each stroke erases a band 40 dp wide with rounded ends and joins.
        int size = DisplayUtils.dip2px(getContext(), 40);
        strokePaint.setStrokeWidth(size);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // 离屏擦除
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        // 创建新的位图
        cardBitmap = BitmapFactory.decodeResource(
                getResources(), cardResId, options);
        // The card is scaled to 279 dp wide and its height follows by the same factor. For
        // example, a 558 px bitmap with 279 dp equal to 837 px gives 1.5, then 1.503 after the
        // addition.
        int outWidth = DisplayUtils.dip2px(getContext(), 279);
        float scale = outWidth * 1f / cardBitmap.getWidth();
        scale += 0.003f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        scaledCardBitmap = Bitmap.createBitmap(cardBitmap, 0, 0, cardBitmap.getWidth(),
                cardBitmap.getHeight(), matrix, true);

        // 离屏擦除画布
        scratchCanvas = new Canvas(scaledCardBitmap);
        scratchCanvas.save();
        Path path = new Path();
        RectF rectF = new RectF(0, 0, scratchCanvas.getWidth(), scratchCanvas.getHeight());
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        scratchCanvas.restore();
    }

    /**
     * The new card and the cleared flag are set together under the lock, so a running pixel task
     * sees either the old pair or the new one.
     */
    public void reset() {
        touched = false;
        startNotified = false;
        completeNotified = false;
        touchX = touchY = 0;
        synchronized (this) {
            setupCard();
            cleared = false;
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks ancestors not to intercept, so drags on the card erase instead of scrolling a
        // parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The start callback fires on the first draw after a touch. Once the card is cleared it is
        // no longer drawn and completion fires a single time until reset.
        if (!cleared) {
            // 展示卡片
            canvas.drawBitmap(scaledCardBitmap, 0f, 0f, null);
            if (!startNotified && touched) {
                startNotified = true;
                if (scratchListener != null) {
                    scratchListener.onScratchStart();
                }
            }
        } else if (!completeNotified && cleared) {
            completeNotified = true;
            // 刮完回调
            if (scratchListener != null) {
                scratchListener.onScratchComplete();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable card ignores touches and returns false, so it neither erases nor
        // receives the rest of the gesture.
        if (!isClickable()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                scratchPath.moveTo(touchX, touchY);
                if (!touched) {
                    touched = true;
                }
                if(scratchListener != null) {
                    scratchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                scratchPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // 开启子线程进行图像计算
                new Thread(pixelCheckTask).start();
                if(scratchListener != null) {
                    scratchListener.onTouchUp();
                }
                break;
        }
        synchronized (this) {
            // The whole accumulated path is redrawn on every event. Erasing the same pixels again
            // changes nothing, and the lock keeps this from racing the pixel copy.
            scratchCanvas.drawPath(scratchPath, strokePaint);
        }
        invalidate();
        // Returning true claims the gesture so that MOVE and UP events keep arriving.
        return true;
    }

    public void setClearListener(ScratchListener clearListener) {
        this.scratchListener = clearListener;
    }

    /**
     * onTouchDown and onTouchUp are called straight from touch handling, while onScratchStart and
     * onScratchComplete are called from onDraw.
     */
    public interface ScratchListener {
        void onTouchDown();
        void onTouchUp();
        void onScratchStart();
        void onScratchComplete();
    }
}
