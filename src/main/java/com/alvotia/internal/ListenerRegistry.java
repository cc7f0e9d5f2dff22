package com.alvotia.internal;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The listeners the SDK's components register while they run and remove when they stop.
 */
public final class ListenerRegistry {
    public static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public interface Listener {
        void onChanged();
    }
}
