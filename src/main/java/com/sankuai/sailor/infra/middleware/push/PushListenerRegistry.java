/*
 * Process-wide registry of push token listeners. addListener appends to a list, and
 * dispatchMessage hands the string to each non-null listener's onPushTokenChange in registration
 * order.
 */
package com.sankuai.sailor.infra.middleware.push;

import java.util.ArrayList;

public final class PushListenerRegistry {

    public static PushListenerRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        public static final PushListenerRegistry INSTANCE = new PushListenerRegistry();
    }

    /**
     * Unsynchronized list.
     */
    public final ArrayList<PushTokenListener> listeners = new ArrayList<>();

    public interface PushTokenListener {

        void onPushTokenChange(String token);
    }

    public void addListener(PushTokenListener listener) {
        listeners.add(listener);
    }

    public void dispatchMessage(String msg) {
        if (!listeners.isEmpty()) {
            // A listener added twice is called twice. A callback that calls addListener mid-loop
            // makes the iterator throw ConcurrentModificationException.
            for (PushTokenListener listener : listeners) {
                if (listener != null) {
                    listener.onPushTokenChange(msg);
                }
            }
        }
    }
}
