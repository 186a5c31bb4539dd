/*
 * Gives a RelativeLayout the same ripple treatment, reading the colour and clip flag from the
 * PreferenceItem styleable and using a fixed ripple duration. Each draw clips the canvas to a
 * centred circle when enabled and then lets the RippleHelper paint. Every touch is routed through
 * the helper, with no switch to turn that off.
 */
package com.melnorex.money.reward.free.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.melnorex.money.reward.free.R;

import app.core.lib.base.ui.widget.ripple.helper.RippleHelper;

public class RippleRelativeLayout extends RelativeLayout {

    private boolean clipToCircle;
    private RippleHelper rippleEffect;
    private Context context;
    private Path clipPath;
    private final int rippleDuration = 500;

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray preferenceItem = context.obtainStyledAttributes(attrs, R.styleable.PreferenceItem);
        // Index 10 is the ripple colour, defaulting to a translucent grey with all four channels
        // at 141; index 3 is the circular-clip flag.
        int rippleColor = preferenceItem.getColor(10, Color.argb(141, 141, 141, 141));
        clipToCircle = preferenceItem.getBoolean(3, false);
        preferenceItem.recycle();
        rippleEffect = new RippleHelper(context, this, null, rippleColor);
        rippleEffect.setDuration(rippleDuration);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipToCircle) {
            // One Path is reused across frames and reset before the circle is added, so the
            // current size is used on every draw.
            if (clipPath == null) {
                clipPath = new Path();
            }

            // Float division keeps half pixels: a 101×80 layout gets radius 40, centred at (50.5,
            // 40).
            float radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / (float) 2;
            clipPath.reset();
            clipPath.addCircle(getMeasuredWidth() / (float) 2, getMeasuredHeight() / (float) 2, radius, Path.Direction.CW);
            try {
                canvas.clipPath(clipPath);
            } catch (Exception ignore) {
            }
        }

        rippleEffect.draw(canvas);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.rippleEffect.setSize(w, h);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = super.onTouchEvent(event);
        // The result from super is passed to the helper, and the helper's return value decides
        // whether the event counts as consumed.
        return this.rippleEffect.onTouch(event, flag);
    }
}
