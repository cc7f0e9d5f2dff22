/*
 * Watches the editor's text and does its work in afterTextChanged. After each change it reformats
 * only when no input-method composition is open, and it refreshes the character count.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.BaseInputConnection;

/**
 * 输入框文本变化监听器
 */
public final class SearchTextWatcher implements TextWatcher {
    public final FeedbackCardDelegate.FeedbackDialogView host;

    public SearchTextWatcher(FeedbackCardDelegate.FeedbackDialogView host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // While host.textUpdating is true, the method returns before formatting and before
        // counting.
        if (host.textUpdating) return;
        // A composing span start below 0 means no composition is open; formatting during
        // composition is skipped and is picked up by finishComposingText in SearchEditText.
        if (BaseInputConnection.getComposingSpanStart(editable) < 0) {
            host.applyTextFormat();
        }
        host.updateDigitCount();
    }
}
