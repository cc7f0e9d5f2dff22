package com.meituan.android.dynamiclayout.vdom.service;

import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;

/**
 * 事件监听者
 */
public interface EventListener2 {

    /**
     * 对事件进行处理
     *
     * @param event 事件
     */
    void handleEvent(EventSubscriber event);

}
