/*
 * Runnable that asks its AddCartButtonView to change width in the EXPAND direction;
 * InitialLayoutListener posts it to the button's container after the first layout.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

public final class ExpandAnimationRunnable implements Runnable {
    public final AddCartButtonView view;

    public ExpandAnimationRunnable(AddCartButtonView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AddCartButtonView addCartButtonView = this.view;
        addCartButtonView.getClass();
        addCartButtonView.changeWidth(AddCartButtonView.WidthDirection.EXPAND);
    }
}
