/*
 * Reacts to focus changes on the input editor. On gaining focus it schedules the host's scroll
 * runnable, and on losing focus it reformats the text and refreshes the character count.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.View;

/**
 * 输入框焦点变化监听器
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final FeedbackCardDelegate.FeedbackDialogView host;

    public FocusChangeListener(FeedbackCardDelegate.FeedbackDialogView host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Removing the runnable first keeps repeated focus gains from queuing it twice; it is
            // posted again only while the dialog is visible.
            host.removeCallbacks(host.scrollRunnable);
            if (host.isVisibleDialog()) {
                host.post(host.scrollRunnable);
            }
        } else {
            host.applyTextFormat();
            host.updateDigitCount();
        }
    }
}
