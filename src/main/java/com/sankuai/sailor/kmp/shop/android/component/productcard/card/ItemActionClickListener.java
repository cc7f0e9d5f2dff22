/*
 * Click listener that invokes its stored Function0 on each click and skips the call when the
 * callback is null; the view argument is not used.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ItemActionClickListener implements View.OnClickListener {
    public final Function0 callback;

    public ItemActionClickListener(Function0 callback) {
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
