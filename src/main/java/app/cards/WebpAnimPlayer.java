/*
 * Plays a WebP animation from a resource into an ImageView through Glide, and keeps the drawable
 * currently playing in a shared singleton. startWebpAnim stops the previous drawable and starts a
 * Glide load. Its listener takes the WebpDrawable, may shorten its frame durations by reflection,
 * sets the loop count and registers start and end callbacks. cancelAnimation bumps a generation
 * counter so that a load finishing after the cancel is discarded. onStart goes to whichever start
 * callback is set at the moment the animation starts, so setStartCallback has to come before that.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ss.baselib.base.util.LogUtil;

import app.util.CacheStore;

import java.lang.reflect.Field;

public class WebpAnimPlayer {

    private static WebpAnimPlayer instance;

    public abstract interface OnEndCallback {void onEnd();}

    public abstract interface OnStartCallback {void onStart();}

    private OnStartCallback callback;
    /**
     * Holds the drawable from the latest accepted load; cancelAnimation clears it, while the end
     * callback leaves it in place after rewinding.
     */
    public WebpDrawable animDrawable = null;
    /**
     * Compared against the value captured when a load starts; any increase in between causes that
     * load's result to be dropped.
     */
    private int loadGeneration = 0;

    public static WebpAnimPlayer getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new WebpAnimPlayer();
                }
            }
        }
        return instance;
    }

    public void cancelAnimation() {
        // Incrementing before the null check invalidates a load still in flight even when nothing
        // is playing yet.
        loadGeneration++;
        if (animDrawable == null) {
            LogUtil.i("TAG", "cancelAnim: --------000");
            return;
        }
        if (null != animDrawable) {
            try {
                LogUtil.i("TAG", "cancelAnim: ------------------- isRunning =" + animDrawable.isRunning());
                if (animDrawable.isRunning()) {
                    animDrawable.stop();
                }
                animDrawable.clearAnimationCallbacks();
                animDrawable = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the drawable's private isRunning field to true by reflection without calling start, so
     * isRunning then reports true. A missing field or an access failure is only printed.
     */
    public void forceRunning() {
        if (animDrawable == null) return;
        try {
            Class WebpDrawableCls = animDrawable.getClass();
            Field state = WebpDrawableCls.getDeclaredField("isRunning");
            state.setAccessible(true);
            state.setBoolean(animDrawable, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartCallback(OnStartCallback callback) {
        this.callback = callback;
    }

    public void startWebpAnim(Context context, ImageView imageView, int rid, int placeHolder, int frameDuration, int repeatCount, OnEndCallback endCallback) {
        // Stops the previous drawable and detaches its callbacks so its end callback cannot fire
        // for this new request. The field itself is replaced only when the new resource arrives.
        if (animDrawable != null) {
            if (animDrawable.isRunning()) {
                animDrawable.stop();
            }
            animDrawable.clearAnimationCallbacks();
        }

        if (imageView == null) {
            LogUtil.i("TAG", "startWebpGifAni:  ------ is null");
        }

        // Captured so the listener can tell whether cancelAnimation ran after this request was
        // made.
        final int generation = loadGeneration;
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(rid).placeholder(placeHolder);
        requestBuilder.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual; no end callback fires in
                // this case.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //资源加载到imageview完成的回调
                if (generation != loadGeneration) {
                    // Returning true marks the resource as handled, so Glide does not put a
                    // cancelled load into the ImageView.
                    return true;
                }
                if (resource instanceof WebpDrawable) {
                    animDrawable = null;
                    animDrawable = (WebpDrawable) resource;
                    // Values under 30 cap every frame's duration by walking the private chain
                    // WebpDrawable.state, WebpState.frameLoader, WebpFrameLoader.webpDecoder to
                    // mFrameDurations. For example, frameDuration 20 turns durations 40, 10, 60
                    // into 20, 10, 20. The array is edited in place, so the decoder uses the new
                    // timings; any reflection failure is printed and the original timings stay.
                    if (frameDuration < 30) {
                        try {
                            Field stateField = animDrawable.getClass().getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field frameLoaderFields = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState").getDeclaredField("frameLoader");
                            frameLoaderFields.setAccessible(true);
                            Field webpDecoderFields = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader").getDeclaredField("webpDecoder");
                            webpDecoderFields.setAccessible(true);

                            Object mState = stateField.get(resource);
                            Object mFrameLoader = frameLoaderFields.get(mState);
                            WebpDecoder webpDecoder = (WebpDecoder) webpDecoderFields.get(mFrameLoader);
                            Field durationsField = webpDecoder.getClass().getDeclaredField("mFrameDurations");
                            durationsField.setAccessible(true);

                            int[] durationsList = (int[]) durationsField.get(webpDecoder);
                            LogUtil.i("TAG", "onResourceReady: ---------------frameDuration = " + frameDuration + "---- args.length = " + durationsList.length);
                            if (durationsList.length > 0) {
                                for (int i = 0; i < durationsList.length; i++) {
                                    if (durationsList[i] > frameDuration) {
                                        durationsList[i] = frameDuration;
                                    }
                                }
                            }
                            durationsField.set(webpDecoder, durationsList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //动画循环次数
                    animDrawable.setLoopCount(repeatCount);
                    //动画结束回调
                    animDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            super.onAnimationStart(drawable);
                            if (callback != null) {
                                callback.onStart();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            if (endCallback != null) {
                                endCallback.onEnd();
                            }
                            LogUtil.i("TAG", "onAnimationEnd: ---------------end 1111");
                            // After the caller's end callback runs, a stopped drawable is rewound
                            // to its first frame and stopped again, so the view rests on frame
                            // one. The callback then unregisters itself, so it fires once per
                            // load.
                            if (animDrawable != null && !animDrawable.isRunning()) {
                                animDrawable.startFromFirstFrame();
                                animDrawable.stop();
                            }
                            if (animDrawable != null) {
                                animDrawable.unregisterAnimationCallback(this);
                            }
                        }
                    });
                }
                // Returning false lets Glide deliver the drawable to the ImageView target as
                // usual.
                return false;
            }
        }).into(imageView);
    }

    public void startWebpAnimSafe(Context context, ImageView imageView, int rid, int placeHolder, int frameDuration, OnEndCallback endCallback) {
        // Plays once, and turns any Throwable thrown while setting up the request into an
        // immediate end callback so the caller's flow continues. Errors during the asynchronous
        // load are not caught here. The drawable field is cleared only when an end callback
        // exists.
        try {
            startWebpAnim(context, imageView, rid, placeHolder, frameDuration, 1, endCallback);
        } catch (Throwable ex) {
            if (endCallback != null) {
                endCallback.onEnd();
                animDrawable = null;
            }
        }
    }
}
