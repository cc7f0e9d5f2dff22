/*
 * Runnable that calls animateWidth with EXPAND on the given AddCartButtonView;
 * CartButtonLayoutListener posts it to the button's root after layout.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

/**
 * @Description: 加购按钮展开的Runnable类
 */
public final class ExpandCartButtonTask implements Runnable {
    public final AddCartButtonView cartButtonView;

    public ExpandCartButtonTask(AddCartButtonView cartButtonView) {
        this.cartButtonView = cartButtonView;
    }

    @Override
    public final void run() {
        cartButtonView.animateWidth(AddCartButtonView.WidthDirection.EXPAND);
    }
}
