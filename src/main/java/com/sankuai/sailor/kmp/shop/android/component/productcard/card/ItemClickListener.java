/*
 * Click listener that runs the stored no-argument callback whenever its view is clicked, unless
 * that callback is null.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ItemClickListener implements View.OnClickListener {
    public final Function0 callback;

    public ItemClickListener(Function0 callback) {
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
