/*
 * Click listener that calls the stored no-argument callback on every click and ignores the click
 * when that callback is null.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ProductCardClickListener implements View.OnClickListener {

    public final Function0 callback;

    public ProductCardClickListener(Function0 callback) {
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
