/*
 * Adapts a Kotlin no-argument function to an Android click listener, so each tap runs the stored
 * callback and ignores the clicked view.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * @Description: 点击时调用传入回调的点击监听器瞬态类
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 clickCallback;

    public CallbackClickListener(Function0 clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.clickCallback;
        // A null callback turns the click into a no-op.
        if (callback != null) {
            callback.invoke();
        }
    }
}
