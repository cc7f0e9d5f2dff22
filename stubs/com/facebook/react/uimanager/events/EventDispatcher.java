// Stands in for React Native's EventDispatcher. With no JS engine to receive them, dispatched events go to the
// emitter that was set, if any. d is dispatchEvent under the minified name some callers use.
package com.facebook.react.uimanager.events;

public class EventDispatcher {
    private RCTEventEmitter emitter;

    public void dispatchEvent(Event event) {
        RCTEventEmitter target = emitter;
        if (target != null) {
            event.dispatch(target);
        }
    }

    public void d(Event event) {
        dispatchEvent(event);
    }
}
