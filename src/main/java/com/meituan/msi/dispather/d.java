package com.meituan.msi.dispather;

import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;

/**
 * The event dispatcher an API method gets: a() sends an event, b() data under an event name of
 * the call's own scope, c() data under an event name of the given scope.
 */
public interface d extends EventDispatcher {
    void a(BroadcastEvent event);

    void b(Object data, String eventName);

    void c(Object data, String scope, String eventName);

    @Override
    default void dispatch(EventType eventType, String eventName, String eventData, BroadcastEvent event) {
        a(event);
    }

    @Override
    default void dispatch(Object data, String scope, String eventName) {
        c(data, scope, eventName);
    }
}
