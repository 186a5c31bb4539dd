/*
 * A floating coin reward point that bobs up and down, reports taps with its index and type, and
 * switches between a single and a double reward look. A caller first binds it with bindReward,
 * then sets its look with updateRewardState or updateVisibility. After a claim, hideAndGetCooldown
 * records the click time and picks the cooldown. refreshVisibility shows the point again only once
 * that much time has passed. The fields bounceAnimator, rewardType, lastClickTime and cooldownMs
 * are shared between these calls, so their order matters.
 */
package com.melnorex.money.reward.free.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.util.TaskManager;

/**
 * Reusable coin reward point. The constructor already starts a bounce with bounceUp false, so it
 * moves down first. bindReward later stops it and starts one that follows the index's direction
 * and delay. Leaving the window stops the bounce.
 */
public class CoinRewardLayout extends ConstraintLayout {
    public static final String TAG = "CoinRewardLayout";
    /**
     * Holds the single running bounce; each startBounceAnimation replaces it, and it is non-null
     * from the constructor on.
     */
    private ObjectAnimator bounceAnimator;
    private ImageView adIcon;
    private CheckBox checkBox;
    /**
     * Stays null until bindReward, so taps before binding do nothing.
     */
    private OnRewardClickListener rewardListener;

    /**
     * 金币领奖点：
     * 可复用的组件，兼容二倍领奖，点击事件回调，具有向上向下的跳动
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    /**
     * Its parity picks the first bounce direction, and its value scales the start delay.
     */
    private int rewardIndex;
    private int rewardType = TYPE_SINGLE;
    private boolean bounceUp = false;
    /**
     * Adds up across bindReward calls rather than being reset: starting from 0, binding with index
     * 3 gives 300, and binding again with index 3 gives 600.
     */
    private int delayMs = 0;
    /**
     * Starting at 0 means refreshVisibility treats the cooldown as already over before any claim,
     * because the current time minus 0 exceeds 10000.
     */
    private long lastClickTime = 0;
    private long cooldownMs = 10 * 1000;

    /**
     * Even indices bounce up first and odd ones down first, so neighbouring points move in
     * opposite directions. For example, index 2 sets bounceUp to true and adds 200 ms to the
     * delay.
     */
    private void updateBounceState() {
        // 根据索引，更新它的布局跳动的位置
        if (rewardIndex % 2 == 0) {
            bounceUp = true;
        } else {
            bounceUp = false;
        }
        delayMs = delayMs + rewardIndex * 100;
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // 实现对自定义属性的读取，展示自定义的图标
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoinRewardLayout);
        // Index 0 of the CoinRewardLayout styleable is the custom drawable; it is null when the
        // attribute is absent, which selects the default bubble below.
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below find them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.coin_reward, this);
        checkBox = rootView.findViewById(R.id.coin_select);
        adIcon = rootView.findViewById(R.id.iv_ad_icon);
        if (drawable == null) {
            checkBox.setBackgroundResource(R.drawable.step_ic_coin_bubble);
        } else {
            checkBox.setBackground(drawable);
        }
        // The listener sits on the whole layout rather than on the check box, and it reports the
        // index and type current at tap time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardListener != null) {
                    rewardListener.onRewardClick(rewardIndex, rewardType);
                }
            }
        });
        startBounceAnimation();
    }

    /**
     * translationY is in pixels, so the view swings 10 px in total. Each 450 ms leg reverses,
     * giving a full up-and-down cycle of 900 ms.
     */
    public void startBounceAnimation() {
        // 控件跳动，向上跳或者先下跳！
        // The earlier bounce stops, so only one animator moves the view.
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        if (bounceUp) {
            bounceAnimator = ObjectAnimator.ofFloat(
                    this, "translationY", -5f, 5f);
        } else {
            bounceAnimator = ObjectAnimator.ofFloat(
                    this, "translationY", 5f, -5f);
        }
        bounceAnimator.setDuration(450); // 动画时长450毫秒
        bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 反向重复
        bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 加速减速插值器
        bounceAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复
        bounceAnimator.start();
    }

    /**
     * The ad icon shows only for the single type when isADBlock is false; the double type always
     * hides it.
     */
    public void updateRewardState(int type, @DrawableRes int background, boolean isADBlock){
        // 更新翻倍背景，单倍背景，按需显示广告图标
        rewardType = type;
        checkBox.setBackgroundResource(background);
        if (rewardType == TYPE_SINGLE) {
            if (isADBlock) {
                adIcon.setVisibility(INVISIBLE);
            } else {
                adIcon.setVisibility(VISIBLE);
            }
        } else {
            adIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Stores the claim time before hiding. Double rewards return 30000 and all others 10000, and
     * that value stays in cooldownMs for refreshVisibility.
     */
    public long hideAndGetCooldown(){
        // 隐藏当前状态，返回倒数时间
        lastClickTime = System.currentTimeMillis();
        setVisibility(INVISIBLE);
        if (rewardType == TYPE_DOUBLE) {
            // 双倍领奖的冷却时间更长
            cooldownMs = 30 * 1000;
        } else {
            cooldownMs = 10 * 1000;
        }
        return cooldownMs;
    }

    public void refreshVisibility(boolean isCurrent, boolean isSDBlock){
        // 判断冷却时间是否已过，已过则重新显示
        long currentMs = System.currentTimeMillis();
        // abs makes a clock that moved backwards still count as elapsed time. For example, a
        // single reward claimed at t shows again at t+10001 but not at t+10000.
        boolean isStartNext = Math.abs(currentMs - lastClickTime) > cooldownMs;
        if (isStartNext) {
            updateVisibility(true, isCurrent, isSDBlock);
        }
    }

    public void bindReward(OnRewardClickListener listener, int index, int type){
        // 初始化数据，需要绑定所有的事件，并且计算跳动方向
        rewardListener = listener;
        rewardIndex = index;
        rewardType = type;
        // Keeps the check box from toggling on taps.
        checkBox.setEnabled(false); // 不可被点击
        updateBounceState();
        // Restarting the bounce after delayMs puts bound points out of phase with each other.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                startBounceAnimation();
            }
        }, delayMs);
    }

    /**
     * When the point is shown and isCurrent is false, a double reward is permanently turned into a
     * single one with the default bubble until updateRewardState sets it back.
     */
    public void updateVisibility(boolean isShow, boolean isCurrent, boolean isSDBlock){
        // 判断是否展示自己，并且实现一些这个领奖点的视图更新
        if (!isShow) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            if (!isCurrent && rewardType == TYPE_DOUBLE) {
                // 如果是二倍领奖，切换到下一关需要变成单倍！
                rewardType = TYPE_SINGLE;
                checkBox.setBackgroundResource(R.drawable.step_ic_coin_bubble);
            }
            if (rewardType == TYPE_SINGLE) {
                if (isSDBlock) {
                    adIcon.setVisibility(INVISIBLE);
                } else {
                    adIcon.setVisibility(VISIBLE);
                }
            } else {
                adIcon.setVisibility(INVISIBLE);
            }
        }
    }

    public CoinRewardLayout(Context context) {
        this(context,null);
    }

    public CoinRewardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinRewardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator so it no longer moves a view that is off screen.
        bounceAnimator.cancel();
    }

    public interface OnRewardClickListener {
        void onRewardClick(int index, int type);
    }
}
