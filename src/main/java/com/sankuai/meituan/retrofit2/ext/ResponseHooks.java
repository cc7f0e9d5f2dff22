/*
 * Keeps a process-wide list of Runnable hooks, which beforeCreate runs in the order they were
 * added.
 */
package com.sankuai.meituan.retrofit2.ext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hooks run before every response object is made.
 */
public final class ResponseHooks {
    /**
     * Copy-on-write, so add may run while beforeCreate iterates over a snapshot.
     */
    private static final List<Runnable> HOOKS = new CopyOnWriteArrayList<>();

    private ResponseHooks() {
    }

    public static void add(Runnable hook) {
        HOOKS.add(hook);
    }

    public static void beforeCreate() {
        for (Runnable hook : HOOKS) {
            hook.run();
        }
    }
}
