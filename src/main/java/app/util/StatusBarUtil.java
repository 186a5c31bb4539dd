/*
 * Adjusts an Activity's status bar: its color, translucency, whether layout extends under it, and
 * the tint of its icons. On API 21 and above it sets the window's status bar color and system UI
 * flags directly. On API 19 and 20 it sets FLAG_TRANSLUCENT_STATUS and draws the bar itself with
 * fixed-id views, which later calls find, reuse, hide or remove. setChildrenFitsSystemWindows
 * keeps content below the bar, while the image-view variants shift one given view down instead.
 * Icon tint uses vendor window fields through reflection and, from API 23, the light-status-bar
 * flag.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.melnorex.money.reward.free.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 功能说明：修改状态栏颜色
 */
public class StatusBarUtil {
    /**
     * View tag key recording that setTranslucentImageView has already added the bar height to a
     * view's top margin, so repeat calls do not push it down again.
     */
    private static final int tagKey = -123;
    /**
     * Default dimming alpha on the 0–255 scale, which is about 44% black.
     */
    public static final int DEFAULT_ALPHA = 112;
    /**
     * Ids by which the drawn status bar view and the dark overlay view are found again for reuse,
     * hiding or removal.
     */
    private static final int fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view;
    private static final int translucentViewId = R.id.statusbarutil_translucent_view;


    public static void setTransparentImageView(Activity activity, View topView) {
        // Alpha 0 makes the overlay fully transparent, while the view is still moved below the
        // bar.
        setTranslucentImageView(activity, 0, topView);
    }


    public static void setTransparentImageViewCompat(Activity activity, View topView) {
        setTranslucentImageViewCompat(activity, 0, topView);
    }

    /**
     * 将状态栏设为透明
     *
     * @param activity 要改变的Activity
     */
    private static void setTransparentStatusBar(Activity activity) {
        // From API 21 the bar becomes transparent and content is laid out behind it. On 19 and 20
        // the translucent flag is the only available route. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置沉浸式布局，布局可位于状态栏之下
     *
     * @param activity 要改变的Activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            // On 21 and above the translucent flag is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because setStatusBarColor takes effect
            // only under those conditions.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // This branch runs on every version below 21 with no lower bound; the callers in this
            // class check for 19 first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void addTranslucentView(Activity activity, @IntRange(from = 0, to = 255) int alpha) {
        // The overlay lives in the content view and is reused when present: it is made visible
        // again if hidden and recolored to black at the given alpha.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View tintView = contentView.findViewById(translucentViewId);
        if (tintView != null) {
            if (tintView.getVisibility() == View.GONE) {
                tintView.setVisibility(View.VISIBLE);
            }
            tintView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        } else {
            // The new view takes the bar's height and is appended after the existing children, so
            // it draws over them.
            contentView.addView(createTranslucentView(activity, alpha));
        }
    }

    /**
     * 移除模拟出来的状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void removeFakeStatusBarView(Activity activity) {
        // Acts only when a drawn bar exists in the decor view; it then removes that bar and clears
        // all padding on the content view's first child, which fitsSystemWindows may have padded.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = decorView.findViewById(fakeStatusBarViewId);
        if (statusBarView != null) {
            decorView.removeView(statusBarView);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            rootView.setPadding(0, 0, 0, 0);
        }
    }

    private static View createFakeStatusBarView(Activity activity, @ColorInt int statusBarColor) {
        // With alpha 0, calculateColorWithAlpha returns the color untouched.
        return createColoredStatusBarView(activity, statusBarColor, 0);
    }

    /**
     * 创建模拟状态栏的view
     */
    private static View createColoredStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        View defView = new View(activity);
        // Height matches the system status bar, and the id lets later calls find this view instead
        // of adding another.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        defView.setLayoutParams(params);
        defView.setBackgroundColor(calculateColorWithAlpha(color, alpha));
        defView.setId(fakeStatusBarViewId);
        return defView;
    }

    /**
     * 创建半透明的占位View
     */
    private static View createTranslucentView(Activity activity, int alpha) {
        View defView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        defView.setLayoutParams(params);
        defView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        defView.setId(translucentViewId);
        return defView;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension resource by name at runtime; the result is in pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * 隐藏模拟状态栏和半透明view
     */
    public static void hideStatusBarViews(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Hides rather than removes, so the colored and overlay setters can show the same views
        // again. Searching from the decor view also reaches views inside the content view.
        View statusBarView = decorView.findViewById(fakeStatusBarViewId);
        if (statusBarView != null) {
            statusBarView.setVisibility(View.GONE);
        }
        View translucentView = decorView.findViewById(translucentViewId);
        if (translucentView != null) {
            translucentView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor) {
        setStatusBarColorWithAlpha(activity, statusColor, DEFAULT_ALPHA);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int statusBarColor, @IntRange(from = 0, to = 255) int alpha) {
        // On API 21 and above, alpha is blended into the color and applied to the system bar. On
        // 19 and 20, the bar is translucent and a drawn colored view sits in the decor view. Below
        // 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateColorWithAlpha(statusBarColor, alpha));
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = decorView.findViewById(fakeStatusBarViewId);
            if (statusBarView != null) {
                if (statusBarView.getVisibility() == View.GONE) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                statusBarView.setBackgroundColor(calculateColorWithAlpha(statusBarColor, alpha));
            } else {
                // The view is added to the decor view rather than the content, so
                // setChildrenFitsSystemWindows then pads the layout to keep it clear of this view.
                decorView.addView(createColoredStatusBarView(activity, statusBarColor, alpha));
            }
            setChildrenFitsSystemWindows(activity);
        }
    }


    /**
     * 设置状态栏颜色，兼容版
     */
    @Deprecated
    public static void setStatusBarColorCompat(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        StatusBarUtil.setTranslucentStatusBar(activity);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Searches the content view, whereas setStatusBarColorWithAlpha keeps its bar in the decor
        // view; here the color is applied with no dimming.
        View statusBarView = contentView.findViewById(fakeStatusBarViewId);
        if (statusBarView != null) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(color);
        } else {
            contentView.addView(createFakeStatusBarView(activity, color));
        }
        StatusBarUtil.setChildrenFitsSystemWindows(activity);
    }

    public static void setStatusBarColorNoAlpha(Activity activity, @ColorInt int statusBarColor) {
        // Alpha 0 shows the given color exactly.
        setStatusBarColorWithAlpha(activity, statusBarColor, 0);
    }


    /* ***************************************** 针对状态栏图标、字体*****************************/

    /**
     * 把状态栏字体改为浅色
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarMode(Activity activity) {
        //非6.0手机
        setMiuiStatusBarDarkMode(activity, false);
        // Both vendor calls run on every device; each swallows any reflection failure, so on other
        // devices they have no effect.
        setMeizuStatusBarDarkMode(activity, false);
        //6.0以上
        if (Build.VERSION.SDK_INT >= 23) {
            // Setting only LAYOUT_FULLSCREEN replaces all system UI flags, dropping
            // LIGHT_STATUS_BAR so the icons become light, and also dropping LAYOUT_STABLE if it
            // was set elsewhere.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * 把状态栏字体改为深色
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setDarkStatusBarMode(Activity activity) {
        //非6.0手机
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);
        //6.0以上
        if (Build.VERSION.SDK_INT >= 23) {
            // LIGHT_STATUS_BAR gives dark icons for a light background; the value replaces any
            // flags set earlier.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * 设置小米手机的状态栏字体和图标颜色
     */
    private static void setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean iconDark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        @SuppressLint("PrivateApi") Class<?> layoutParams;
        try {
            // This class and field exist only on that vendor's builds; elsewhere Class.forName
            // throws and the catch ends the attempt.
            layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; the mask limits the change to the dark-mode
            // bit, which is set when iconDark is true and cleared otherwise.
            extraFlagField.invoke(activity.getWindow(), iconDark ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception ignored) {
        }
    }

    /**
     * 设置魅族手机的状态栏字体和图标颜色
     */
    private static void setMeizuStatusBarDarkMode(@NonNull Activity activity, boolean iconDark) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // These are private LayoutParams fields on that vendor's builds; setAccessible opens
            // them, and a missing field throws into the catch.
            @SuppressLint("PrivateApi") Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            @SuppressLint("PrivateApi") Field meizuFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlag.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlag.getInt(layoutParams);
            // Sets or clears only the dark-icon bit; for example, with bit 0x200 and value 0x201,
            // clearing gives 0x001.
            if (iconDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlag.setInt(layoutParams, value);
            // Writing the attributes back is what makes the window apply the changed flags.
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * 让内容区域中的 ViewGroup 子布局适应系统窗口
     */
    private static void setChildrenFitsSystemWindows(Activity activity) {
        // Despite its name, this variable holds the content view, and only its direct ViewGroup
        // children are changed.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            View child = decorView.getChildAt(i);
            if (child instanceof ViewGroup) {
                // fitsSystemWindows pads the child by the system bar insets, and clipToPadding
                // keeps drawing inside that padding, so the content sits below the bar.
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }

    /**
     * 设置透明，默认设置默认透明度
     */
    public static void setTranslucent(Activity activity) {
        setTranslucentWithAlpha(activity, DEFAULT_ALPHA);
    }


    /**
     * 设置透明
     */
    public static void setTranslucentWithAlpha(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // setTranslucentLayout checks the API level itself, but addTranslucentView does not, so
        // the guard here covers both calls.
        setTranslucentLayout(activity);
        addTranslucentView(activity, statusBarAlpha);
    }

    /**
     * 使状态栏透明，兼容版
     */
    @Deprecated
    public static void setTranslucentCompat(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Unlike setTranslucentLayout, this does not clear the flag on 21 and above and does
            // not set a transparent color.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setChildrenFitsSystemWindows(activity);
        }
    }

    /**
     * 使状态栏透明
     */
    public static void setTranslucentStatusBarAlpha(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // Unlike setTranslucentWithAlpha, the children are not made to fit system windows, so
        // content extends under the bar beneath the overlay.
        setTranslucentStatusBar(activity);
        addTranslucentView(activity, statusBarAlpha);
    }

    /**
     * 为滑动返回界面设置状态栏透明
     *
     * @param activity      activity
     * @param statusBarView 需要下移状态栏高度的view
     */
    public static void setTranslucentImageView(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View statusBarView) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // Content goes behind the transparent bar; rather than padding all children, only the
        // given view is moved down.
        setTransparentStatusBar(activity);
        addTranslucentView(activity, statusBarAlpha);
        if (statusBarView != null) {
            Object o = statusBarView.getTag(tagKey);
            // The tag becomes true after the first margin shift, so later calls add nothing more;
            // the view's layout params must be MarginLayoutParams for the cast to succeed.
            boolean haveSetOnce = (o != null && (boolean) o);
            if (!haveSetOnce) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
                // For example, a 16 px top margin with a 72 px bar becomes 88 px.
                lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
                statusBarView.setTag(tagKey, true);
            }
        }
    }

    /**
     * 使用默认透明度为滑动返回界面设置状态栏透明
     */
    public static void setTranslucentImageViewDefault(Activity activity, View statusBarView) {
        setTranslucentImageView(activity, DEFAULT_ALPHA, statusBarView);
    }

    /**
     * 使状态栏透明，图片可与状态栏重合
     */
    public static void setTranslucentImageViewCompat(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View statusBarView) {
        StatusBarUtil.setTranslucentImageView(activity, statusBarAlpha, statusBarView);
        // On 19 and 20, a drawn bar from setStatusBarColorWithAlpha would sit over the image, so
        // it is removed and the root padding is reset.
        if ((Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT < 21)) {
            StatusBarUtil.removeFakeStatusBarView(activity);
        }
    }

    /**
     * 使用默认透明度，使状态栏透明，图片可与状态栏重合
     */
    public static void setTranslucentImageViewCompatDefault(Activity activity, View statusBarView) {
        setTranslucentImageViewCompat(activity, DEFAULT_ALPHA, statusBarView);
    }

    public static void setTranslucentLayout(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        setTranslucentStatusBar(activity);
        setChildrenFitsSystemWindows(activity);
    }

    private static int calculateColorWithAlpha(@ColorInt int statusBarColor, int alpha) {
        // Alpha 0 returns the input unchanged, including its own alpha byte; any other alpha
        // ignores the input's alpha and yields an opaque color.
        if (alpha == 0) {
            return statusBarColor;
        }
        // Each channel is darkened toward black by alpha/255. For example, red 200 with alpha 112
        // gives a = 1 − 112/255 ≈ 0.561, and 200 × 0.561 + 0.5 truncates to 112.
        float a = 1 - alpha / 255f;
        int red = statusBarColor >> 16 & 0xff;
        int green = statusBarColor >> 8 & 0xff;
        int blue = statusBarColor & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }


}
