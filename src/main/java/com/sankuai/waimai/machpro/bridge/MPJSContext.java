package com.sankuai.waimai.machpro.bridge;

import com.sankuai.waimai.machpro.base.MachMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's JS context, where native code sends events to the page's script. This build has no JS
 * engine, so the context keeps the events it is sent, in order, for the engine to take.
 */
public class MPJSContext {

    private final List<Object[]> pendingEvents = new ArrayList<>();

    public void sendEvent(String eventName, MachMap params) {
        synchronized (pendingEvents) {
            pendingEvents.add(new Object[]{eventName, params});
        }
    }

    public List<Object[]> drainEvents() {
        synchronized (pendingEvents) {
            List<Object[]> events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
            return events;
        }
    }
}
