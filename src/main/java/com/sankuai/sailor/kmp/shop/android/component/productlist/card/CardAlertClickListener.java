/*
 * Routes a view click to one of three actions, chosen by an integer type fixed at construction. It
 * holds a single untyped target whose expected class depends on that type. Type 0 runs a Kotlin
 * callback, type 1 dismisses a SailorIMAlert with animation, and every other value goes to
 * RecentCallsFragment.I.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import android.view.View;

import com.sankuai.sailor.oversea.im.call.ui.IMAlertDismissCallback;
import com.sankuai.sailor.oversea.im.call.ui.SailorIMAlert;
import com.tencent.qcloud.tuikit.callkit.view.component.recents.RecentCallsFragment;

import kotlin.jvm.functions.Function0;

/**
 * @Description: 按类型分派的点击监听器瞬态类：类型0调用传入的回调，类型1关闭 SailorIMAlert 弹框，其余类型交给 RecentCallsFragment 处理
 */
public final class CardAlertClickListener implements View.OnClickListener {
    /**
     * Decides how clickTarget is cast in onClick, so the two must be built to match; otherwise the
     * click throws ClassCastException.
     */
    public final int clickType;
    public final Object clickTarget;

    public CardAlertClickListener(Object clickTarget, int clickType) {
        this.clickType = clickType;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                Function0 cancelCallback = (Function0) clickTarget;
                if (cancelCallback != null) {
                    cancelCallback.invoke();
                }
                break;
            case 1:
                SailorIMAlert sailorIMAlert = (SailorIMAlert) clickTarget;
                // The dismiss callback is given the same alert instance that is being dismissed.
                sailorIMAlert.dismissWithAnimation(new IMAlertDismissCallback(sailorIMAlert));
                break;
            default:
                RecentCallsFragment.I((RecentCallsFragment) clickTarget, view);
        }
    }
}
