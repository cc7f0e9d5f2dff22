package com.sankuai.waimai.machpro.bridge;

import com.sankuai.waimai.machpro.base.MachMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's JS context, where native code sends events to the page's script. This build has no JS
 * engine, so the context keeps the events it is sent, in order, for the engine to take, and
 * likewise whether garbage collection is paused and whether a collection was asked for.
 */
public class MPJSContext {

    private final List<Object[]> pendingEvents = new ArrayList<>();
    private volatile boolean gcDisabled;
    private volatile boolean gcRequested;

    public void sendEvent(String eventName, MachMap params) {
        synchronized (pendingEvents) {
            pendingEvents.add(new Object[]{eventName, params});
        }
    }

    public void disableGc(Boolean disabled) {
        gcDisabled = Boolean.TRUE.equals(disabled);
    }

    /** Asks the engine for a collection; it is held until the engine takes it. */
    public void runGc() {
        gcRequested = true;
    }
}
