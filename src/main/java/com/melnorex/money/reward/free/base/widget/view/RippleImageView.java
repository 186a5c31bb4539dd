/*
 * Draws a ripple touch effect over an image through a RippleHelper. Construction reads the ripple
 * colour and a circular-clip flag, size changes are passed to the helper, each draw lets it paint
 * over the image, and touches reach it after normal ImageView handling.
 */
package com.melnorex.money.reward.free.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.melnorex.money.reward.free.R;

import app.core.lib.base.ui.widget.ripple.helper.RippleHelper;

/**
 * @Description: 特效做的图片
 */
public class RippleImageView extends ImageView {


    private boolean clipToCircle;
    private RippleHelper rippleEffect;
    private boolean showTouchEffect = true;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.RippleView, defStyle, 0);
        // Index 1 of the RippleView styleable is the ripple colour, black when absent; index 0
        // switches circular clipping on.
        int color = attr.getColor(1, Color.BLACK);
        clipToCircle = attr.getBoolean(0, false);
        attr.recycle();
        rippleEffect = new RippleHelper(getContext(), this, null, color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit-mode previews stop after the image is drawn, so the helper never paints there.
        if (isInEditMode()) {
            return;
        }

        // 将特效区域切成圆形
        if (clipToCircle) {
            // The clip comes after super.onDraw, so it shapes only the ripple and not the image
            // underneath; if clipPath throws, the exception is dropped and the ripple is drawn
            // unclipped.
            Path path = new Path();
            float radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
            path.addCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, Path.Direction.CW);
            try {
                canvas.clipPath(path);
            } catch (Exception ignored) {
            }
        }
        this.rippleEffect.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.rippleEffect.setSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the effect is on, the ImageView result is handed to the helper, and the helper's
        // return value becomes the touch result.
        boolean flag = super.onTouchEvent(event);
        if (showTouchEffect) {
            return this.rippleEffect.onTouch(event, flag);
        }
        return flag;
    }

    /**
     * Turning this off only stops touch forwarding; onDraw still calls the helper's draw.
     */
    public void setIsShowTouchEffect(boolean show) {
        this.showTouchEffect = show;
    }
}
