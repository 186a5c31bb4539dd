/*
 * Draws its text with a coloured outline: onDraw first paints the text with a STROKE-style paint
 * in strokeColor and strokeWidth, then lets AppCompatTextView paint the normal fill on top. The
 * outline paint copies size, flags, alpha and typeface from the view's own paint on every draw so
 * both layers line up. A second TextView, fillTextView, is built from the same attributes and kept
 * in step with this view's text, typeface, layout params, bounds and measure specs. Text
 * containing "</font>" is re-set as parsed HTML at construction and whenever layout params change.
 */
package com.melnorex.money.reward.free.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Built in init with the same attributes and style as this view; onMeasure, onLayout and
     * setLayoutParams copy state into it.
     */
    private TextView fillTextView = null;

    /**
     * Outline colour and width in pixels; init overwrites both from attributes, with 2dp as the
     * width fallback instead of the 2px field default.
     */
    private int strokeColor = Color.parseColor("#813B2B");

    private int strokeWidth = 2;

    private TextPaint strokePaint;

    public StrokeTextView(Context context) {
        super(context);
        init(context, null, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        //实例化fillTextView
        fillTextView = new TextView(context, attrs, defStyle);

        applyHtmlText();

        // Attributes are read by position in the StrokeTextView styleable: index 0 as a colour and
        // index 1 as a pixel size; the TypedArray is recycled once both are read.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.StrokeTextView);
        strokeColor = ta.getColor(0,Color.parseColor("#813B2B"));
        strokeWidth = ta.getDimensionPixelSize(1,DisplayUtils.dip2px(context,2));
        ta.recycle();
    }

    private void applyHtmlText(){
        fillTextView.setIncludeFontPadding(false);

        String text = getText().toString();
        // Only text holding a closing font tag is parsed, so plain text is not re-set; setText
        // then replaces the raw markup with the styled result of Html.fromHtml.
        if(!TextUtils.isEmpty(text) && text.contains("</font>")){
            setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.getContext().getAssets();
        if (strokePaint == null) {
            //初始化paint画笔
            strokePaint = new TextPaint();
        }
        //拷贝画笔
        TextPaint txtPaint = this.getPaint();
        // Copying size, flags, alpha and typeface on every draw keeps the outline matched to the
        // fill even after setTextSize or setTypeface is called on this view.
        strokePaint.setTextSize(txtPaint.getTextSize());
        strokePaint.setFlags(txtPaint.getFlags());
        strokePaint.setAlpha(txtPaint.getAlpha());
        // STROKE paints only glyph outlines, half of the stroke width falling outside each glyph;
        // that outer half is what stays visible once super.onDraw paints the fill over it.
        strokePaint.setStyle(Paint.Style.STROKE);

        //设置描边颜色
        strokePaint.setColor(strokeColor);
        //设置描边宽度
        strokePaint.setStrokeWidth(strokeWidth);

        strokePaint.setTypeface(this.getTypeface());

        // The whole text is drawn as one line, horizontally centred in the view regardless of
        // gravity or padding, at the view's baseline; e.g. a 300px-wide view with text measuring
        // 120px gets left = 90, and text wider than the view gives a negative left. The local
        // strokeWidth below holds the measured text width and shadows the field.
        String str = getText().toString();
        //描边的字体宽度
        float strokeWidth = strokePaint.measureText(str);
        //控件宽度
        float txtWidth = getWidth();
        //左边距
        float left = (txtWidth - strokeWidth) / 2;
        //绘制描边文字
        canvas.drawText(str, left, getBaseline(), strokePaint);
        //执行父类的ondraw，这个很重要
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // fillTextView gets the same parent-relative bounds as this view, so the two share
        // position and size.
        super.onLayout(changed, l, t, r, b);
        //布局更新，保存fillTextView的位置同步
        fillTextView.layout(l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.getContext().getAssets();

        CharSequence tx1 = fillTextView.getText();
        // Only a change of text triggers the copy, and postInvalidate schedules a redraw so the
        // outline picks up the new string.
        if (tx1 == null || !tx1.equals(getText())) {
            //最后更新fillTextView
            fillTextView.setText(getText());
            fillTextView.setTypeface(this.getTypeface());
            // Redraw
            postInvalidate();
        }
        //重新测量fill text view
        fillTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Neither setter invalidates, so a new colour, or a width converted from dp to pixels through
     * DisplayUtils, shows on the next draw.
     */
    public void setColor(@ColorInt int strokeColor){
        this.strokeColor = strokeColor;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        //保存fillText与宿主控件布局大小一致
        fillTextView.setLayoutParams(params);

        // Re-run on each layout params change so that text set after construction also gets any
        // font markup parsed.
        applyHtmlText();
    }

    public void setStrokeWidthDp(int strokeWidth){
        this.strokeWidth = DisplayUtils.dip2px(getContext(),strokeWidth);
    }
}
