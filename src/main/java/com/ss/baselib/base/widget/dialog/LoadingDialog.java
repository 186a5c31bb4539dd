/*
 * A progress dialog that ignores touches outside it. The back key notifies the listener and then
 * dismisses the dialog.
 */
package com.ss.baselib.base.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.LoadingDialogListener;

public class LoadingDialog extends BaseDialog {
    private LoadingDialogListener listener;
    
    /**
     * Reached only through the listener constructor below.
     */
    private LoadingDialog(Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }
    
    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        animated = true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.finish();
            }
            dismiss();
            // Returning true consumes the key, so Dialog's default back handling does not run as
            // well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public LoadingDialog(Context context, LoadingDialogListener listener) {
        this(context);
        // Assigned after BaseDialog's constructor has already called initViews.
        this.listener = listener;
    }
}
