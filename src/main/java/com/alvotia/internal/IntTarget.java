package com.alvotia.internal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

/**
 * The target of DispatchingCallback's kind 0 (a posted step that runs its callback on the thread
 * that runs the step) and of PrefetchTask's step role; as an int broadcaster it hands each value it
 * accepts to its registered listeners (PhoneStateStore's retry task, IntConsumerAdapter's source).
 */
public final class IntTarget {
    /** A listener of the values the target accepts. */
    public interface Listener {
        void onValue(int value);
    }

    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public final void register(Listener listener) {
        listeners.add(listener);
    }

    public final void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands value to every listener registered at the time of the call.
     */
    public final void accept(int value) {
        for (Listener listener : listeners) {
            listener.onValue(value);
        }
    }

    /**
     * Runs callback once; the target only carries it to the thread that runs the step.
     */
    public static final void runCallback(IntTarget target, Function0 callback) {
        callback.invoke();
    }

    /**
     * PrefetchTask's step role. No file shows what a flush of the target does, so it throws
     * rather than guess.
     */
    public static final void flush(IntTarget target) {
        throw new IllegalStateException("IntTarget.flush: no file shows what a flush does");
    }

    /**
     * What CallbackRunnable2's kind 0 delivers to the target; no file shows its members.
     */
    public interface Item {
    }

    /**
     * CallbackRunnable2's kind 0. No file shows what a delivery to the target does, so it throws
     * rather than guess.
     */
    public static final void deliver(IntTarget target, Item item) {
        throw new IllegalStateException("IntTarget.deliver: no file shows what a delivery does");
    }
}
