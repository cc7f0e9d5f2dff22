/*
 * Wraps a Kotlin no-argument callback as a click listener, invoking it on every click and
 * discarding whatever it returns.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * @Description: 点击时调用传入回调的点击监听器瞬态类
 */
public final class InvokeClickListener implements View.OnClickListener {
    public final Function0 clickCallback;

    public InvokeClickListener(Function0 clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.clickCallback;
        // A null callback leaves the click without effect.
        if (callback != null) {
            callback.invoke();
        }
    }
}
