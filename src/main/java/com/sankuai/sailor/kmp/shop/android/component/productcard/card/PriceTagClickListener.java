/*
 * Forwards each click to the stored Function0 and skips it when the callback is null; the clicked
 * view is not handed on.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * 价格标签点击事件回调
 */
public final class PriceTagClickListener implements View.OnClickListener {
    public final Function0 callback;

    public PriceTagClickListener(Function0 callback) {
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
