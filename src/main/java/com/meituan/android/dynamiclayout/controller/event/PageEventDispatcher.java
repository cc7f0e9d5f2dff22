/*
 * Dispatches page-level events. An event whose origin scope is PAGE or narrower is handled by the
 * group dispatcher. If its origin is strictly narrower than PAGE, it is then forwarded to the
 * global parent. Unless the config switch disables it, the constructor registers this dispatcher
 * with the global singleton. When handle is later called with an event that dispatchEvent already
 * marked with this dispatcher as listener, the event is skipped.
 */
package com.meituan.android.dynamiclayout.controller.event;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;

public final class PageEventDispatcher extends GroupEventDispatcher {

    /**
     * Stays null when the switch disables page dispatch, and in that case dispatchEvent never
     * forwards upward.
     */
    public GlobalEventDispatcher parent;

    public PageEventDispatcher() {
        if (!DynamicLayoutConfig.disablePageEventDispatcher()) {
            // 当开关开启时，不需要page级别的dispatcher.
            parent = GlobalEventDispatcher.getInstance();
            parent.addDispatcher(this);
        }
    }

    @Override
    public final void dispatchEvent(Event2 event) {
        if (event.getOriginScope().isNarrowerOrEqual(EventScope.PAGE)) {
            // 事件是Page内派发的。
            event.setListener(this); // 标记当前Page监听
            super.handle(event);
            // This is a strict comparison, so an event that originates exactly at PAGE is handled
            // here but not forwarded.
            if (EventScope.PAGE.isWiderThan(event.getOriginScope())) {
                // Page级别是较窄的事件，往上面派发。
                if (parent != null) {
                    parent.dispatchEvent(event);
                }
            }
        }
    }

    @Override
    public final void handle(Event2 event) {
        //不允许Page及以下级别的事件直接走该方法
        if (!event.isListener(this)) {
            super.handle(event);
        }
    }
}
