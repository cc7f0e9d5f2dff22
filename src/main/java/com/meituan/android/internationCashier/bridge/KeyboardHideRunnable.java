/*
 * Runs one of two deferred UI actions, chosen by kind, when posted as a Runnable. Kind 0 shows the
 * web view of a GetNativeParamsJsHandler, and any other kind hides the soft keyboard of a feedback
 * dialog. The target must match the kind, because it is cast without a check.
 */
package com.meituan.android.internationCashier.bridge;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.foundation.text.input.internal.f3;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.FeedbackCardDelegate;

public final class KeyboardHideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public KeyboardHideRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                GetNativeParamsJsHandler.showWebView((GetNativeParamsJsHandler) target);
                return;
            default:
                FeedbackCardDelegate.FeedbackDialogView feedbackDialogView = (FeedbackCardDelegate.FeedbackDialogView) target;
                // Throws NullPointerException for a null target before the try block, so that case
                // is not logged.
                feedbackDialogView.getClass();
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) feedbackDialogView.getContext().getSystemService("input_method");
                    // With no input method service there is nothing to hide, so it returns
                    // quietly.
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(feedbackDialogView.feedbackInput.getWindowToken(), 0);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    f3.logException(e, new StringBuilder("备用隐藏软键盘失败: "), "SearchFeedbackDialogView");
                    return;
                }
        }
    }
}
