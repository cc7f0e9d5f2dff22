/*
 * One-shot global layout listener that runs after the button's first layout pass: it reveals two
 * hidden views and posts the expand animation.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.ViewTreeObserver;

/**
 * 监听初始布局完成后的回调
 */
public final class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddCartButtonView view;

    public InitialLayoutListener(AddCartButtonView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        AddCartButtonView addCartButtonView = this.view;
        // The listener is removed first so that later layout passes, including the one the
        // visibility changes below trigger, do not run it again.
        addCartButtonView.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        addCartButtonView.firstHiddenView.setVisibility(0);
        addCartButtonView.secondHiddenView.setVisibility(0);
        ExpandAnimationRunnable expand = addCartButtonView.expandRunnable = new ExpandAnimationRunnable(addCartButtonView);
        addCartButtonView.container.post(expand);
    }
}
