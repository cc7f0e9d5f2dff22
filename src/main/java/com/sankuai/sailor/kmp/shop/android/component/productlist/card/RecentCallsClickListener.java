/*
 * Dispatches a click by an integer type set at construction. Type 0 treats the target as a Kotlin
 * callback and invokes it. Every other type casts the target to RecentCallsFragment and hands it,
 * with the clicked view, to RecentCallsFragment.F.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.recents.RecentCallsFragment;

import kotlin.jvm.functions.Function0;

/**
 * @Description: 按类型分派的点击监听器瞬态类：类型0调用传入的回调，其余类型交给 RecentCallsFragment 处理
 */
public final class RecentCallsClickListener implements View.OnClickListener {
    public final int clickType;
    /**
     * Its runtime class must match clickType, or the cast in onClick throws.
     */
    public final Object clickTarget;

    public RecentCallsClickListener(Object clickTarget, int clickType) {
        this.clickType = clickType;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                Function0 callback = (Function0) clickTarget;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            default:
                RecentCallsFragment.F((RecentCallsFragment) clickTarget, view);
        }
    }
}
