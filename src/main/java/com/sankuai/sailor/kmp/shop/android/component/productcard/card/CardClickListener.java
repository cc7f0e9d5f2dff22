/*
 * Click listener that forwards every click to a stored no-argument callback and does nothing when
 * that callback is null; the clicked view is not passed on.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CardClickListener implements View.OnClickListener {

    public final Function0 callback;

    public CardClickListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
