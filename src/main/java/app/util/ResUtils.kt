/*
 * Reads colors, drawables, dimensions and strings through the Application from AppUtils.getApp(),
 * so theme-dependent values resolve against the application theme, not an Activity's. The color
 * and drawable getters catch failures and fall back to a default or null. The dimension and string
 * getters let a missing resource throw.
 */
package app.util

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ss.baselib.base.util.AppUtils

object ResUtils {

    /**
     * 获取color值
     * @param colorRes
     *
     * @return 获取color值
     */
    @JvmStatic
    fun getColor(@ColorRes colorRes: Int, @ColorInt default: Int = Color.WHITE): Int {
        return try {
            // Any failure, such as an unknown id, returns default, which is white unless the
            // caller passes another color.
            ContextCompat.getColor(AppUtils.getApp(), colorRes)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * 获取drawable
     * @param drawableRes
     * @return drawable
     */
    @JvmStatic
    fun getDrawable(@DrawableRes drawableRes: Int?): Drawable? {
        drawableRes ?: return null
        return try {
            ContextCompat.getDrawable(AppUtils.getApp(), drawableRes)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getDrawableWithBounds(@DrawableRes drawableRes: Int?, rect: Rect): Drawable? {
        drawableRes ?: return null
        return try {
            val drawable = ContextCompat.getDrawable(AppUtils.getApp(), drawableRes)
            // Bounds must be set before drawing or before passing the drawable to
            // TextView.setCompoundDrawables; the Rect's edges are copied as given.
            drawable?.setBounds(rect.left, rect.top, rect.right, rect.bottom)
            drawable
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取dimen
     * @param dimenRes
     * @return dimen
     */
    fun getDimension2(@DimenRes dimenRes: Int): Float {
        return AppUtils.getApp().resources.getDimension(dimenRes)
    }

    /**
     * 获取dimen
     * @param dimenRes
     * @return dimen
     */
    fun getDimensionPixelSize2(@DimenRes dimenRes: Int): Int {
        // Rounds to whole pixels and returns at least 1 for a non-zero value; e.g. 1.5px becomes 2
        // and 0.3px becomes 1, where getDimension2 returns 1.5 and 0.3.
        return AppUtils.getApp().resources.getDimensionPixelSize(dimenRes)
    }

    fun getString2(@StringRes res:Int):String {
        return AppUtils.getApp().resources.getString(res);
    }

    fun getFormattedString(@StringRes res:Int, vararg strings:Any):String  {
        // String.format uses the default locale, so numbers in the result follow the device
        // locale.
        return String.format(AppUtils.getApp().resources.getString(res),*strings);
    }
}
