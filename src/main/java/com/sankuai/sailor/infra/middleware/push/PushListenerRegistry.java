package com.sankuai.sailor.infra.middleware.push;

import com.sankuai.sailor.oversea.im.ImMessageListener;

import java.util.ArrayList;

public final class PushListenerRegistry {

    public static PushListenerRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        public static final PushListenerRegistry INSTANCE = new PushListenerRegistry();
    }

    /**
     * Unsynchronized list. addListener accepts only ImMessageListener even though the list holds
     * MessageListener.
     */
    public final ArrayList<MessageListener> listeners = new ArrayList<>();

    public interface MessageListener {

        void onMessage(String msg);
    }

    public void addListener(ImMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Calls each non-null listener in the order added, on the caller's thread. Adding a listener
     * during dispatch throws ConcurrentModificationException.
     */
    public void dispatchMessage(String msg) {
        if (!listeners.isEmpty()) {
            for (MessageListener listener : listeners) {
                if (listener != null) {
                    listener.onMessage(msg);
                }
            }
        }
    }
}
