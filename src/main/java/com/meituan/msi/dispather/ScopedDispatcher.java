/*
 * Binds a container's dispatcher to one call's scope. b() fills in the stored scope, and c() takes
 * an explicit one. Both end in a(), which serializes the event and passes it on as an EVENT.
 */
package com.meituan.msi.dispather;

import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;

/**
 * The event dispatcher of one call: events go out under the call's scope.
 */
public final class ScopedDispatcher implements d {
    public final EventDispatcher dispatcher;
    public final String scope;

    public ScopedDispatcher(EventDispatcher dispatcher, String scope) {
        this.dispatcher = dispatcher;
        this.scope = scope;
    }

    @Override
    public void a(BroadcastEvent event) {
        // Without a container dispatcher, or given a null event, the event is dropped with no
        // error.
        if (dispatcher != null && event != null) {
            dispatcher.dispatch(EventType.EVENT, event.name, EventDispatcher.toJson(event), event);
        }
    }

    @Override
    public void b(Object data, String eventName) {
        c(data, scope, eventName);
    }

    @Override
    public void c(Object data, String eventScope, String eventName) {
        a(new BroadcastEvent(eventName, eventScope, data));
    }

    @Override
    public void dispatchInner(String eventName, String eventData) {
        // Native-side events skip the scope and go straight to the container.
        if (dispatcher != null) {
            dispatcher.dispatchInner(eventName, eventData);
        }
    }
}
