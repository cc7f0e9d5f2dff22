package com.meituan.android.dynamiclayout.vdom.service;

import com.meituan.android.dynamiclayout.lifecycle.EmptyLifecycleListener;

/**
 * 生命周期监听者
 */
public interface LifecycleListener {

    /**
     * 处理生命周期事件
     *
     * @param event 生命周期事件
     */
    void onLifecycleEvent(EmptyLifecycleListener event);

}
