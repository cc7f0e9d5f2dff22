/*
 * Runnable that calls animateWidth with FOLD on the given AddCartButtonView, the mirror of
 * ExpandCartButtonTask, which passes EXPAND.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

/**
 * @Description: 加购按钮折叠的Runnable类
 */
public final class FoldCartButtonTask implements Runnable {
    public final AddCartButtonView cartButtonView;

    public FoldCartButtonTask(AddCartButtonView cartButtonView) {
        this.cartButtonView = cartButtonView;
    }

    @Override
    public final void run() {
        cartButtonView.animateWidth(AddCartButtonView.WidthDirection.FOLD);
    }
}
