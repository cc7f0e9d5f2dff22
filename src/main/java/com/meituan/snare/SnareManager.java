package com.meituan.snare;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the crash callbacks and tells each of them of a crash; a callback that throws does not keep
 * the others from hearing of it.
 */
public final class SnareManager {

    private static final SnareManager INSTANCE = new SnareManager();

    private final CopyOnWriteArrayList<CrashCallback> callbacks = new CopyOnWriteArrayList<>();

    public static SnareManager getInstance() {
        return INSTANCE;
    }

    public void registerCrashCallback(CrashCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void notifyCrash(String reason, boolean fatal, boolean handled) {
        for (CrashCallback callback : callbacks) {
            try {
                callback.onCrash(reason, fatal, handled);
            } catch (Throwable ignored) {
                // the next callback still runs
            }
        }
    }
}
