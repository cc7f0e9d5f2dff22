/*
 * Routes a view click by an integer type fixed at construction. Type 0 runs the target as a Kotlin
 * no-argument callback. Any other type casts the target to RecentCallsFragment and passes it, with
 * the view, to RecentCallsFragment.D.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.recents.RecentCallsFragment;

import kotlin.jvm.functions.Function0;

/**
 * @Description: 按类型分派的点击监听器瞬态类：类型0调用传入的回调，其余类型交给 RecentCallsFragment 处理
 */
public final class CardClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object clickTarget;

    public CardClickListener(Object clickTarget, int clickType) {
        this.clickType = clickType;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                Function0 addCartCallback = (Function0) clickTarget;
                // Only this branch tolerates a null target.
                if (addCartCallback != null) {
                    addCartCallback.invoke();
                }
                break;
            default:
                RecentCallsFragment.D((RecentCallsFragment) clickTarget, view);
        }
    }
}
