package com.alvotia.internal;

import org.json.JSONException;

public final class ConditionalTaskRunner {
    /**
     * Nothing is scheduled once the component is stopped (Blocked). Otherwise the task goes through
     * DispatchingCallback after 500 ms.
     */
    public static final void postDelayedIfEnabled(ConfigContract config, DeferredTask task) {
        if (config.getState().isActive()) {
            config.getScheduler().schedule(500L, new DispatchingCallback(config, task, 2));
        }
    }

    /**
     * Returns whether the task was handed to the thread pool.
     */
    public static final boolean postIfEnabled(ConfigContract config, DeferredTask task) {
        if (config.getState().isActive()) {
            config.getScheduler().execute(task);
            return true;
        }
        return false;
    }

    /**
     * Runs on the caller's thread, so a JSONException from the task reaches the caller.
     */
    public static final void runIfEnabled(ConfigContract config, DeferredTask task) {
        if (config.getState().isActive()) {
            task.run();
        }
    }
}
