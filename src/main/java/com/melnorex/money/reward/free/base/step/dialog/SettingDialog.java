/*
 * Shows a settings dialog with close, privacy and terms entries, where the two text entries are
 * underlined and open their fixed addresses through ToolUtil. Clicks are ignored during
 * MoneyManager's cooldown and otherwise recorded before the action runs. An outside touch does not
 * close the dialog, but the back key does.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnorex.money.reward.free.R;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.steps.MoneyManager;
import com.ss.baselib.base.util.ToolUtil;

public class SettingDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Passed as-is to ToolUtil.showPrivacyPolicy by the terms entry; the privacy entry uses the
     * constant below.
     */
    public static final String TERMS_URL = "https://docs.example/terms";
    public static final String PRIVACY_URL = "https://docs.example/privacy";
    private TextView privacyText;
    private TextView termsText;

    public SettingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        privacyText = findViewById(R.id.setting_privacy);
        termsText = findViewById(R.id.setting_term);
        findViewById(R.id.setting_close).setOnClickListener(this);
        privacyText.setOnClickListener(this);
        termsText.setOnClickListener(this);

        // ORs in the underline flag so the paint's existing flags are kept.
        privacyText.getPaint().setFlags(privacyText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsText.getPaint().setFlags(termsText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        // The cooldown check comes before recordClick, so ignored taps are not recorded.
        if (MoneyManager.isClickCooldown()) {
            return;
        }
        int id = v.getId();
        recordClick();
        switch (id) {
            case R.id.setting_close:
                dismiss();
                break;
            case R.id.setting_privacy:
                ToolUtil.showPrivacyPolicy(getContext(), PRIVACY_URL);
                break;
            case R.id.setting_term:
                ToolUtil.showPrivacyPolicy(getContext(), TERMS_URL);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key only dismisses and returns false; other keys reach the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
