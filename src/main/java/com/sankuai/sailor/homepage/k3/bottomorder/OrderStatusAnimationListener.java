/*
 * Logs the start and end of the order status bar's show animation, and when it ends sets the
 * view's isPending and isShown flags.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * 订单状态显示动画监听器
 */
public final class OrderStatusAnimationListener extends AnimatorListenerAdapter {
    public final OrderStatusBottomView view;

    public OrderStatusAnimationListener(OrderStatusBottomView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both flags are set only in onAnimationEnd, which Android also calls after a cancel, so a
        // cancelled show still marks the view as shown.
        view.isPending = true;
        view.isShown = true;
        TunnelLogger.logRawTagged(
                "FloatSideOrderStatus",
                "订单状态栏显示动画结束"
        );
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
        TunnelLogger.logRawTagged(
                "FloatSideOrderStatus",
                "订单状态栏显示动画开始"
        );
    }
}
