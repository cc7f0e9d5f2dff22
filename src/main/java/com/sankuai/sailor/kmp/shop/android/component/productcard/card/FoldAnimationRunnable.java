/*
 * Runnable that asks its AddCartButtonView to change width in the FOLD direction, the counterpart
 * of ExpandAnimationRunnable.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

public final class FoldAnimationRunnable implements Runnable {
    public final AddCartButtonView view;

    public FoldAnimationRunnable(AddCartButtonView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AddCartButtonView addCartButtonView = this.view;
        // getClass() throws a NullPointerException here when the view is null, before changeWidth
        // is reached.
        addCartButtonView.getClass();
        addCartButtonView.changeWidth(AddCartButtonView.WidthDirection.FOLD);
    }
}
