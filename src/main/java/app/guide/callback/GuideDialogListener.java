/*
 * Callback interface that hands a guide dialog instance to whoever registered it.
 */
package app.guide.callback;

import com.melnorex.money.reward.free.base.step.dialog.GuideDialog;

public interface GuideDialogListener {
    // 回调引导对话框实例
    void onDialog(GuideDialog dialog);
}
