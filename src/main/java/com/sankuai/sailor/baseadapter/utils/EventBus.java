/*
 * Process-wide publish/subscribe registry keyed by event name. Receivers are kept in a list per
 * name, and dispatching a name hands the given MachMap to every receiver in that list. All methods
 * are synchronized on the one instance in the holder class, so registration, removal and dispatch
 * never interleave. Empty names and null receivers are ignored.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.text.TextUtils;

import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EventBus {
    public final HashMap<String, List<EventReceiver>> listeners = new HashMap<>();

    public interface EventReceiver {
        void onReceiveEvent(Object obj);
    }

    public static EventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final synchronized void addListener(String str, EventReceiver eventReceiver) {
        if (!TextUtils.isEmpty(str) && eventReceiver != null) {
            List<EventReceiver> list = this.listeners.get(str);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(eventReceiver);
            this.listeners.put(str, list);
        }
    }

    public final synchronized void dispatchEvent(MachMap machMap, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        List<EventReceiver> list = this.listeners.get(str);
        if (list == null) {
            return;
        }
        // Receivers run synchronously while the bus lock is held, in the order they were added. A
        // receiver added twice is called twice.
        for (EventReceiver eventReceiver : list) {
            eventReceiver.onReceiveEvent(machMap);
        }
    }

    public final synchronized void removeListener(EventReceiver eventReceiver) {
        if (eventReceiver == null) {
            return;
        }
        // The loop stops at the first key whose list held the receiver, so a receiver registered
        // under several keys stays under the others. HashMap key order decides which key is
        // reached first.
        for (String str : this.listeners.keySet()) {
            List<EventReceiver> list = this.listeners.get(str);
            if (list != null && list.remove(eventReceiver)) {
                this.listeners.put(str, list);
                return;
            }
        }
    }

    public final synchronized void removeListenersFor(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.listeners.remove(str);
    }

    public static final class InstanceHolder {
        public static final EventBus INSTANCE = new EventBus();
    }
}
