/*
 * Single shared group that accepts only events whose origin scope rank is 0, that is GLOBAL;
 * PAGE-origin events forwarded by an EventDispatcher stop here.
 */
package com.meituan.android.dynamiclayout.controller.event;

public final class GlobalEventDispatcher extends GroupEventDispatcher {

    public static final GlobalEventDispatcher instance = new GlobalEventDispatcher();

    public static GlobalEventDispatcher getInstance() {
        return instance;
    }

    public GlobalEventDispatcher() {
    }

    @Override
    public void dispatchEvent(Event2 event) {
        if (event.getOriginScope().isNarrowerOrEqual(EventScope.GLOBAL)) {
            super.dispatchEvent(event);
        }
    }

}
