/*
 * When a collapse animation ends, hides the container and resets its height to WRAP_CONTENT. This
 * keeps the container from staying fixed at the last animated pixel height when it is shown again.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收起动画结束 -> 隐藏容器并恢复布局参数
 */
public final class CollapseAnimatorListener extends AnimatorListenerAdapter {

    public final ViewGroup container;

    public CollapseAnimatorListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        container.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The params must be set again so the view requests a new layout with the changed height.
        container.setLayoutParams(layoutParams);
    }
}
