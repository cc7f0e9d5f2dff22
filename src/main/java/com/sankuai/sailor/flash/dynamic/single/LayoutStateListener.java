/*
 * Implements DynamicController.StateListener for a DynamicViewManager. Only the manager is kept
 * from the constructor arguments, and each state change just reads the manager and the state's
 * string form.
 */
package com.sankuai.sailor.flash.dynamic.single;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;

import java.util.Objects;

/**
 * 单卡片布局引擎状态监听 - 替代 Lambda
 */
public final class LayoutStateListener implements DynamicController.StateListener {

    public final DynamicViewManager manager;

    public LayoutStateListener(DynamicViewManager manager, DynamicData dynamicData) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        manager.getClass();
        Objects.toString(state);
    }
}
