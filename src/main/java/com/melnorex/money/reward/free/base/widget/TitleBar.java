/*
 * Shows a title bar with a back area, a title and a right-hand button whose content comes from
 * TitleBar attributes. The constructor only reads and stores the attributes; the child views are
 * inflated from title_bar_layout and filled in onFinishInflate, so the setters and isBackVisible
 * rely on the bar having been inflated from XML. Clicks on the back area call the registered
 * OnBackClickListener, or finish the hosting Activity if none is set.
 */
package com.melnorex.money.reward.free.base.widget;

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

public class TitleBar extends FrameLayout implements View.OnClickListener{

    /**
     * Lets a screen replace the default back action, which finishes the Activity.
     */
    public interface OnBackClickListener{
        void onBackClick();
    }

    private TextView titleText;
    private ImageView backImage;
    private ViewGroup backLayout;
    private TextView rightButton;

    /**
     * Null by default; setOnClickBackListener with null restores the finish behaviour.
     */
    private OnBackClickListener backClickListener;

    private String title;
    private String rightText;
    /**
     * Attribute values held between the constructor and onFinishInflate; the two right-hand
     * resource ids use -1 to mean the attribute was absent.
     */
    private int titleColor,backIconRes, rightDrawableRes,rightBackgroundRes;
    /**
     * Used for inflation and for the Activity cast in onClick.
     */
    private Context context;
    private int reserved;

    public TitleBar(@NonNull Context context) {
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index in the TitleBar styleable: 7 title, 5 title colour (white
        // if absent), 0 back icon (back_icon if absent), 3 right text, 2 right background and 4
        // right drawable.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        title = a.getString(7);
        titleColor = a.getColor(5, Color.parseColor("#ffffff"));
        backIconRes = a.getResourceId(0,R.drawable.back_icon);
        rightText = a.getString(3);
        rightBackgroundRes = a.getResourceId(2, -1);
        rightDrawableRes = a.getResourceId(4,-1);
        if (backIconRes ==  R.drawable.back_icon && getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            backIconRes = R.drawable.back_icon;
        }
        a.recycle();
    }

    @Override
    public void onClick(View view) {
        // Only the back area is registered with this listener, so other ids fall through; with no
        // listener the Context is cast to Activity, so a non-Activity context here throws
        // ClassCastException.
        if(view.getId() == R.id.back_layout){
            if(backClickListener != null){
                backClickListener.onBackClick();
            }else {
                ((Activity)context).finish();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false and addView follows, so the layout root keeps its own layout
        // params and becomes a child of this FrameLayout next to any children declared in XML.
        View rootView = LayoutInflater.from(context).inflate(R.layout.title_bar_layout,this,false);
        addView(rootView);
        backLayout = rootView.findViewById(R.id.back_layout);
        backImage = rootView.findViewById(R.id.back_iamge);
        titleText = rootView.findViewById(R.id.tv_title);
        rightButton = rootView.findViewById(R.id.right_btn);

        backLayout.setOnClickListener(this);

        titleText.setTextColor(titleColor);
        titleText.setText(title);
        backImage.setImageResource(backIconRes);
        rightButton.setText(rightText);
        // setBackground is called even when no background was given, so the button's background
        // from the layout is cleared in that case.
        Drawable bd = rightBackgroundRes == -1 ? null : getResources().getDrawable(rightBackgroundRes);
        rightButton.setBackground(bd);
        if(rightDrawableRes != -1){
            Drawable drawable = getResources().getDrawable(rightDrawableRes);
            // setCompoundDrawablesRelative draws with the bounds already set, so they are fixed to
            // the intrinsic size; the icon sits at the end side, right in LTR and left in RTL.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightButton.setCompoundDrawablesRelative(null,null,drawable,null);
        }
    }

    /**
     * Like every accessor here, valid only after onFinishInflate has created the child views.
     */
    public boolean isBackVisible(){
        return backLayout.getVisibility() == VISIBLE;
    }


    public void setBackImage(@DrawableRes int resId){
        backImage.setImageResource(resId);
    }

    public void setBackVisibility(int visibility){
        // Equal values are skipped, so no redundant setVisibility call is made.
        if(visibility != backLayout.getVisibility()){
            backLayout.setVisibility(visibility);
        }
    }
    public void setTitle(String title){
        titleText.setText(title);
    }

    public void setTitle(@StringRes int stringRes){
        titleText.setText(stringRes);
    }

    public void setContentGravity(int gravity){
        // CENTER is ORed into the given value, so centring is always added; e.g. Gravity.TOP
        // becomes TOP|CENTER.
        titleText.setGravity(gravity | Gravity.CENTER);
    }

    public void setOnClickBackListener(OnBackClickListener listener){
        backClickListener = listener;
    }

}
