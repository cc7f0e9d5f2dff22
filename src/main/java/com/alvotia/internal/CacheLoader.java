package com.alvotia.internal;

/**
 * What GoogleSignInStarter runs when handed on as a task, with a ConfigSnapshot and the
 * ConfigFetchController; its caller names only the step, and no file posts that task.
 */
public final class CacheLoader {

    public static void onSnapshot(ConfigSnapshot snapshot, ConfigFetchController controller) {
        throw new IllegalStateException("CacheLoader.onSnapshot: no file shows what the step does");
    }
}
