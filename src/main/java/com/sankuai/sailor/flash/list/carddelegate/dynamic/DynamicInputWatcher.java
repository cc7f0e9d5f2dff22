/*
 * Forwards text edits in the feedback dialog to its view. On each change the character counter is
 * updated with the full current text length, not the changed count; after the edit the submit
 * state is refreshed. Because TextWatcher calls onTextChanged before afterTextChanged, the counter
 * is updated before the submit state.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.text.Editable;
import android.text.TextWatcher;

public final class DynamicInputWatcher implements TextWatcher {
    public final FeedbackCardDelegate.FeedbackDialogView binder;

    public DynamicInputWatcher(final FeedbackCardDelegate.FeedbackDialogView binder) {
        this.binder = binder;
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        int length = charSequence.length();
        binder.updateCounter(length);
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        binder.updateSubmitState();
    }
}
