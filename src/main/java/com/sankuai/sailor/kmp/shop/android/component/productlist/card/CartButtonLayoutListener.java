/*
 * Waits for the next global layout of an AddCartButtonView's root, then shows its two child views
 * and posts an expand task to the root's queue.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * @Description: 加购按钮布局完成后，显示按钮中的两个子控件，随后执行加购按钮的展开动效
 */
public final class CartButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddCartButtonView cartButtonView;

    public CartButtonLayoutListener(AddCartButtonView cartButtonView) {
        this.cartButtonView = cartButtonView;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = cartButtonView.rootView.getViewTreeObserver();
        // Unregistered first so the reveal and expand happen once per registration, not on every
        // later layout pass.
        observer.removeOnGlobalLayoutListener(this);
        cartButtonView.primaryView.setVisibility(View.VISIBLE);
        cartButtonView.secondaryView.setVisibility(View.VISIBLE);
        // The task is stored as expandTask before posting, replacing any earlier reference.
        cartButtonView.expandTask = new ExpandCartButtonTask(cartButtonView);
        cartButtonView.rootView.post(cartButtonView.expandTask);
    }
}
