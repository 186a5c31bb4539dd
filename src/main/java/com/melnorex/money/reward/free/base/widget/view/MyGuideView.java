package com.melnorex.money.reward.free.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The dimmed layer behind the new-user guide: it covers the screen and takes the taps that move
 * the guide on.
 */
public class MyGuideView extends View {
    private int maskColor = Color.TRANSPARENT;

    public MyGuideView(Context context) {
        super(context);
    }

    public MyGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the mask on and makes the layer clickable.
     */
    public void setup(Context context) {
        maskColor = Color.argb(0xB3, 0, 0, 0);
        setClickable(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(maskColor);
    }
}
