/*
 * Routes each posted event to the subscriptions stored under its exact runtime class, in per-class
 * copy-on-write sets that subscribe and unsubscribe edit. A listener runs on the posting thread
 * when direct is true, otherwise as a task on its subscription's EventFilter.
 */
package com.alvotia.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;

/**
 * Carries the SDK's events to the subscriptions registered for their class. A listener runs on its
 * subscription's EventFilter, or on the posting thread when the event is posted direct.
 */
public final class EventBus {
    public final ConcurrentHashMap<Class<?>, CopyOnWriteArraySet<EventSubscription<?>>> subscriptions =
            new ConcurrentHashMap<>();

    public final <T extends EventBase> void subscribe(Class<T> type, EventSubscription<T> subscription) {
        subscriptions.computeIfAbsent(type, key -> new CopyOnWriteArraySet<>()).add(subscription);
    }

    public final <T extends EventBase> void unsubscribe(Class<T> type, EventSubscription<T> subscription) {
        CopyOnWriteArraySet<EventSubscription<?>> registered = subscriptions.get(type);
        if (registered != null) {
            registered.remove(subscription);
        }
    }

    public final void post(EventBase event, boolean direct) {
        // The lookup uses the exact runtime class, so a subscription made under a supertype or
        // EventBase does not receive the event.
        CopyOnWriteArraySet<EventSubscription<?>> registered = subscriptions.get(event.getClass());
        if (registered == null) {
            return;
        }
        // The copy-on-write set is iterated as a snapshot, so a subscribe or unsubscribe during a
        // post counts from the next post on.
        for (EventSubscription<?> subscription : registered) {
            Function1<EventBase, ?> listener = (Function1<EventBase, ?>) subscription.getListener();
            if (direct) {
                listener.invoke(event);
            } else {
                subscription.getFilter().execute(() -> listener.invoke(event));
            }
        }
    }
}
