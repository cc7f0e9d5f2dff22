/*
 * Receives the DynamicData built from a notification and puts it on the bottom bar. onNext renders
 * the data with a controller, makes the bar visible, posts a task for that controller after 500
 * ms, and arms the auto-hide timer from the stored notification's display time. Null data and
 * errors hide the bar and clear its data.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sankuai.sailor.homepage.k3.K3NotificationViewModel;

import rx.Observer;

/**
 * 通知 RxJava 订阅者
 * 处理 Flexbox 数据更新
 */
public final class NotificationSubscriber implements Observer {

    private final BottomNotificationBar bottomBar;

    public NotificationSubscriber(BottomNotificationBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // On error the bar is hidden and its data dropped, so nothing half-loaded stays on screen.
        TunnelLogger.logFormattedThrowable("BottomNotificationBar", "fail to load flexbox resource", throwable);
        
        BottomNotificationBar bar = bottomBar;
        bar.setVisibility(View.GONE);
        bar.notificationData = null;
    }

    @Override
    public final void onNext(Object param) {
        DynamicData dynamicData = (DynamicData) param;
        final BottomNotificationBar bar = bottomBar;
        
        if (dynamicData == null) {
            TunnelLogger.logFormattedWithTag("BottomNotificationBar", "onNotificationDataUpdate.onNext: dynamicData is null");
            
            bar.setVisibility(View.GONE);
            bar.notificationData = null;
        } else {
            // 创建使用注入的事件订阅者的配置
            DynamicControllerImpl controller;
            // With injected subscribers, each update builds a new controller from the shared
            // builder and binds it to the bar's context. Otherwise the controller passed to bind
            // is reused.
            if (bar.eventListeners != null && !bar.eventListeners.isEmpty()) {
                DynamicConfig.Builder b = DynamicLayoutConfigs.getBuilder();
                b.setActionSubscribers(bar.eventListeners);
                controller = b.build().createController(bar.getContext());
                controller.load(dynamicData);
                controller.renderInto(bar);
            } else {
                // 使用默认的配置
                DynamicControllerImpl dc = bar.dynamicLayout;
                dc.load(dynamicData);
                dc.renderInto(bar);
                controller = bar.dynamicLayout;
            }
            bar.setVisibility(View.VISIBLE);
            // The controller that rendered this update is handed to a task posted 500 ms after the
            // bar is shown.
            bar.postDelayed(new androidx.camera.core.impl.utils.futures.g(controller, 4), 500);
            
            // 取消之前的延迟隐藏任务
            bar.cancelPendingHide();
            
            // 设置新的自动消失计时
            long i = K3NotificationViewModel.getDisplayTime(bar.notificationData);
            if (i > 0) {
                androidx.compose.ui.viewinterop.a_2 runnable = new androidx.compose.ui.viewinterop.a_2(bar, 7);
                // Stored before posting so cancelPendingHide can remove it.
                bar.pendingHideTask = runnable;
                bar.handler.postDelayed(runnable, i);
            }
        }
    }
}
