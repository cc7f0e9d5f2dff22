package com.meituan.android.dynamiclayout.api;

import android.widget.FrameLayout;

import com.meituan.android.dynamiclayout.controller.event.Event2;

/**
 * 布局控制器
 * <p>
 * 渲染流程的管理类
 */
public interface DynamicController {

    /**
     * Each listener gets the controller's current DynamicLayoutState when StateNotifier
     * dispatches.
     */
    void setStateListener(StateListener listener);

    void addListener(Event2 listener);

    void removeListener(StateListener listener);

    void attachTo(FrameLayout container);

    /**
     * Renders the layout again with its current data.
     */
    void refresh();

    interface StateListener {

        void onStateChanged(DynamicLayoutState state);
    }
}
