/*
 * Handles the editor's done action or a hardware Enter key by hiding the soft keyboard and moving
 * focus from the input editor to the scroll view, and consumes the event.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 编辑器动作监听器
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final FeedbackCardDelegate.FeedbackDialogView host;

    public EditorActionListener(FeedbackCardDelegate.FeedbackDialogView host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter arrives with a non-null key event even when actionId is not IME_ACTION_DONE, so
        // both are checked; returning false leaves every other action to the framework's default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_DONE
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }

        host.hideKeyboard();
        host.inputEditor.clearFocus();
        host.scrollView.requestFocus();
        return true;
    }
}
