/*
 * Loads remote images and drawable resources into an ImageView through Glide, using one resource
 * as both the placeholder and the error image. Every path first returns without loading when the
 * context is null or is an Activity that is already destroyed. The cropped and fit-center variants
 * convert their dp sizes to pixels through ScreenUtil with the application context and ask Glide
 * for exactly that size. The resource overloads all funnel into loadResourceWithPlaceholder.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ss.baselib.BaseLibApp;

public class ImageLoader {

    public static void loadImage(Context ctx, ImageView imgView, String url, int defaultImage) {
        if (ctx == null) {
            return;
        }
        // isDestroyed is checked only for Activity contexts; other contexts, such as the
        // application context, always pass through.
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(ctx).load(url).placeholder(defaultImage);
        builder.error(defaultImage).into(imgView);
    }

    public static void loadImageCropped(Context ctx, ImageView imgView, String url, int defaultImage, int dpWidth, int dpHeight) {
        if ((ctx == null) || ((ctx instanceof Activity) && ((Activity) ctx).isDestroyed()))
            return;

        RequestBuilder<Drawable> builder = Glide.with(ctx).load(url).placeholder(defaultImage);
        // Sizes arrive in dp and reach Glide as pixels; centerCrop then fills that box completely
        // and trims whatever overflows it.
        builder.error(defaultImage)
                .override(ScreenUtil.dpToPx(BaseLibApp.getAppContext(), dpWidth), ScreenUtil.dpToPx(BaseLibApp.getAppContext(), dpHeight))
                .centerCrop()
                .into(imgView);
    }

    public static void loadImageFitCenter(Context ctx, ImageView imgView, String url, int defaultImage, int dpWidth, int dpHeight) {
        if ((ctx == null) || ((ctx instanceof Activity) && ((Activity) ctx).isDestroyed()))
            return;

        RequestBuilder<Drawable> builder = Glide.with(ctx).load(url).placeholder(defaultImage);
        // fitCenter scales the whole image to fit inside the box, leaving empty bands where the
        // aspect ratios differ.
        builder.error(defaultImage)
                .override(ScreenUtil.dpToPx(BaseLibApp.getAppContext(), dpWidth), ScreenUtil.dpToPx(BaseLibApp.getAppContext(), dpHeight))
                .fitCenter()
                .into(imgView);
    }

    public static void loadResource(Context ctx, ImageView imgView, int resourceId) {
        // The resource serves as its own placeholder and its own error image.
        loadResourceWithPlaceholder(ctx, imgView, resourceId, resourceId);
    }

    public static void loadResourceWithPlaceholder(Context ctx, ImageView imgView, int resourceId, int placeholderResId) {
        if ((ctx == null) || ((ctx instanceof Activity) && ((Activity) ctx).isDestroyed()))
            return;

        RequestBuilder<Drawable> builder = Glide.with(ctx).load(resourceId).placeholder(placeholderResId);
        builder.error(placeholderResId).into(imgView);
    }

    public static void loadResourceIntoView(ImageView view, int resourceId) {
        // The context is taken from the view, so the view must be non-null; getContext is called
        // before the shared guard runs.
        loadResourceWithPlaceholder(view.getContext(), view, resourceId, resourceId);
    }
}
