/*
 * Builds a title bar in two stages. The constructor only reads colours, texts and drawable ids
 * into fields; onFinishInflate then inflates title_bar_layout, finds the back area, back icon,
 * right button and title, and applies those fields. Every setter works on the inflated views, so
 * it must run after inflation. A click on the back area goes to an OnBackClickListener when one is
 * set, and otherwise the hosting Activity is finished.
 */
package com.melnorex.money.reward.free.base.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.melnorex.money.reward.free.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private String title;
    private int titleColor;
    private int backImageRes;
    private String rightText;
    private int rightBackgroundRes;
    private int rightDrawableRes;
    private int backgroundColor;
    private int titleStyle;
    private Context context;
    private ViewGroup backLayout;
    private TextView rightButton;
    private TextView titleView;
    private ImageView backImage;
    private OnBackClickListener backClickListener;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        title = typedArray.getString(7);
        // Background and title colour both fall back to white when the attributes are missing.
        backgroundColor = typedArray.getColor(1, Color.parseColor("#ffffff"));
        titleColor = typedArray.getColor(5, Color.parseColor("#ffffff"));
        backImageRes = typedArray.getResourceId(0, R.drawable.back_icon);
        rightText = typedArray.getString(3);
        // -1 marks a missing right-button background or drawable; onFinishInflate tests for this
        // value.
        rightBackgroundRes = typedArray.getResourceId(2, -1);
        rightDrawableRes = typedArray.getResourceId(4, -1);
        if (backImageRes == R.drawable.back_icon) {
            int layoutDirection = getLayoutDirection();
            backImageRes = layoutDirection == 1 ? R.drawable.back_icon : backImageRes;
        }
        typedArray.recycle();
    }

    public void setBackVisibility(int visibility) {
        // The call is skipped when the visibility already matches.
        if (visibility != backLayout.getVisibility()) {
            backLayout.setVisibility(visibility);
        }
    }

    public boolean isBackVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return backLayout.getVisibility() == VISIBLE;
    }

    public void setBackImage(@DrawableRes int backImage) {
        this.backImage.setImageResource(backImage);
    }

    public void setOnClickBackListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the back area has this listener attached, and clicks with any other id are ignored.
        if (v.getId() == R.id.back_layout) {
            if (this.backClickListener != null) {
                backClickListener.onBackClick();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated without attaching and then added, so it becomes the last child,
        // after any children declared inside the bar in XML.
        View layout = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, false);
        layout.setBackgroundColor(backgroundColor);
        addView(layout);

        backLayout = layout.findViewById(R.id.back_layout);
        backImage = layout.findViewById(R.id.back_iamge);
        rightButton = layout.findViewById(R.id.right_btn);
        titleView = layout.findViewById(R.id.tv_title);

        backLayout.setOnClickListener(this);
        titleView.setTextColor(this.titleColor);
        titleView.setText(title);
        // Fake bold makes the title look bold through the paint, without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);

        backImage.setImageResource(backImageRes);
        rightButton.setText(rightText);
        // With no background id, the right button's background is set to null, which removes any
        // background the layout gave it.
        Drawable rightBg = null;
        if (rightBackgroundRes != -1) {
            rightBg = getResources().getDrawable(rightBackgroundRes);
        }
        rightButton.setBackground(rightBg);
        if (rightDrawableRes != -1) {
            Drawable rightDrawable = getResources().getDrawable(rightDrawableRes);
            // Compound drawables need explicit bounds, so the intrinsic size is used. The relative
            // setter places the icon on the end side, which is the left in right-to-left layouts.
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            rightButton.setCompoundDrawablesRelative(null, null, rightDrawable, null);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setContentGravity(int gravity) {
        // CENTER is always OR'd in, so any axis the caller leaves unset ends up centred;
        // Gravity.START, for example, gives start-aligned, vertically centred text.
        titleView.setGravity(gravity | Gravity.CENTER);
    }

    /**
     * When set, this replaces the default of finishing the Activity on a back click.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }
}
