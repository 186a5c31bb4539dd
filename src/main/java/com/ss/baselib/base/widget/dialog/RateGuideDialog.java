/*
 * A five-star rating prompt. Building it counts a show in AppPrefs, stores the time and logs an
 * event. Tapping star one to three fills those stars, tells the listener and closes at once.
 * Tapping four or five fills them, stores false under key_rate_should_show, and after 500 ms
 * closes and opens the app's store page in the market app or a browser, showing a toast if neither
 * opens. The back key and both rating paths remove pending handler work before finishing the
 * listener.
 */
package com.ss.baselib.base.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.PackageUtil;
import com.ss.baselib.base.util.ToastUtils;

import app.stat.StatManager;
import app.prefs.AppPrefs;

import java.lang.ref.WeakReference;

public class RateGuideDialog extends BaseDialog implements View.OnClickListener {
    public static final int MSG_FIRST = 0x01;
    public static final int MSG_SECOND = 0x02;
    public WeakHandler handler;
    
    private RateDialogListener listener;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private boolean submitted = false;
    
    
    private RateGuideDialog(Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_guide;
    }
    
    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        
        ConstraintLayout constraintLayout = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        // This cast works only while dialog_all sits directly in a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
        // The dialog size is fixed in dp and converted to pixels for the current screen.
        layoutParams1.width = DisplayUtils.dip2px(context, 252.0F);
        layoutParams1.height = DisplayUtils.dip2px(context, 176.0F);
        
        star1 = findViewById(R.id.rate_confirm_start1);
        star2 = findViewById(R.id.rate_confirm_start2);
        star3 = findViewById(R.id.rate_confirm_start3);
        star4 = findViewById(R.id.rate_confirm_start4);
        star5 = findViewById(R.id.rate_confirm_start5);
        
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        
        // Created before any click can occur, so the click paths normally find it non-null.
        handler = new WeakHandler(this);
        
        // This runs from the constructor, so constructing the dialog counts as a show even if
        // show() later returns without displaying.
        int hasShowTimes = AppPrefs.getInstance().getInt("key_rate_show_times", 0);
        AppPrefs.getInstance().putInt3("key_rate_show_times", hasShowTimes + 1);
        AppPrefs.getInstance().putLong3("key_rate_pre_show_time", System.currentTimeMillis());
        StatManager.logSimpleEvent("rate_dialog_show");
        
    }
    
    @Override
    public void onClick(View v) {
        // Each star tap is counted before the rating is handled.
        recordClick();
        // Resource ids are not constant in a library module, so no switch here
        int viewId = v.getId();
        // Stars one to three take the low path, and four or five take the high path.
        if (viewId == R.id.rate_confirm_start1) {
            updateStars(1);
            handleLowRating();
        } else if (viewId == R.id.rate_confirm_start2) {
            updateStars(2);
            handleLowRating();
        } else if (viewId == R.id.rate_confirm_start3) {
            updateStars(3);
            handleLowRating();
        } else if (viewId == R.id.rate_confirm_start4) {
            updateStars(4);
            handleHighRating();
        } else if (viewId == R.id.rate_confirm_start5) {
            updateStars(5);
            handleHighRating();
        }
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Pending delayed work is removed first, so backing out after a high rating never opens
        // the store.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (listener != null) {
                listener.finish(true);
            }
            dismiss();
            // This returns false even though the dialog has already been dismissed.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public RateGuideDialog(Context context, RateDialogListener listener) {
        this(context);
        this.listener = listener;
    }
    
    /**
     * A low rating closes immediately and opens no store page.
     */
    private void handleLowRating() {
        StatManager.logSimpleEvent("rate_low_click");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            listener.finish(true);
        }
        dismiss();
    }
    
    private void handleHighRating() {
        StatManager.logSimpleEvent("rate_high_show");
        if (handler == null) return;
        // Written before the delay, so it is stored even if back cancels the delayed work.
        AppPrefs.getInstance().putBoolean3("key_rate_should_show", false);
        // Clears any earlier scheduled run, so tapping four and then five leaves only one pending
        // store launch.
        handler.removeCallbacksAndMessages(null);
        // The 500 ms delay keeps the filled stars visible before the dialog closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finish(true);
                }
                dismiss();
                // The market URI is tried first and the web URL second. False means neither could
                // be opened.
                boolean openSuc = PackageUtil.goToMarketOrBrowser(context,
                        "market://details?id=" + context.getPackageName(),
                        "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                if (!openSuc) {
                    ToastUtils.showBottomShortToast(R.string.no_googlemarket_tip);
                }
            }
        }, 500L);
    }
    
    /**
     * Fills stars cumulatively, for example 3 fills star1 to star3. No star is reset, so stars
     * filled by an earlier tap stay filled.
     */
    private void updateStars(int number) {
        if (number > 0) {
            star1.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (number > 1) {
            star2.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (number > 2) {
            star3.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (number > 3) {
            star4.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (number > 4) {
            star5.setImageResource(R.drawable.rate_guide_star_select);
        }
    }
    
    /**
     * Holds the dialog through a WeakReference, so queued messages alone do not keep it reachable.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<RateGuideDialog> dialogRef;
        
        public WeakHandler(RateGuideDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the MSG_FIRST and MSG_SECOND message codes are matched.
            switch (msg.what) {
                case MSG_FIRST:
                    if (dialogRef != null) {
                        RateGuideDialog dialog = dialogRef.get();
                    }
                    break;
                case MSG_SECOND:
                    if (dialogRef != null) {
                        RateGuideDialog dialog = dialogRef.get();
                        
                    }
                    break;
            }
        }
    }
}
