package com.alvotia.internal;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The listeners the SDK's components register while they run and remove when they stop.
 */
public final class ListenerRegistry {
    public static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Tells every registered listener that something changed.
     */
    public static void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }

    public interface Listener {
        void onChanged();
    }
}
