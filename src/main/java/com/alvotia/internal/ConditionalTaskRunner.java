package com.alvotia.internal;

import org.json.JSONException;

public final class ConditionalTaskRunner {
    /**
     * Nothing is scheduled while the cache store is disabled. Otherwise the task goes through
     * DispatchingCallback after 500 ms.
     */
    public static final void postDelayedIfEnabled(ConfigContract config, DeferredTask task) {
        if (config.getCacheStore().isEnabled()) {
            config.getThreadPool().postDelayed(500L, new DispatchingCallback(config, task, 2));
        }
    }

    /**
     * Returns whether the task was handed to the thread pool.
     */
    public static final boolean postIfEnabled(ConfigContract config, DeferredTask task) {
        if (config.getCacheStore().isEnabled()) {
            config.getThreadPool().execute(task);
            return true;
        }
        return false;
    }

    /**
     * Runs on the caller's thread, so a JSONException from the task reaches the caller.
     */
    public static final void runIfEnabled(ConfigContract config, DeferredTask task) throws JSONException {
        if (config.getCacheStore().isEnabled()) {
            task.run();
        }
    }
}
