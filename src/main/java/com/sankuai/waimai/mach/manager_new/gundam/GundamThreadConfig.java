/*
 * Sizes a thread pool from the CPU count once, at class load; for example, 8 cores give a core
 * size of 4 and a max of 17.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

public final class GundamThreadConfig {
    public static final int corePoolSize;
    public static final int maxPoolSize;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        corePoolSize = (cores == 1) ? 1 : Math.max(2, Math.min(cores - 1, 4));
        maxPoolSize = cores * 2 + 1;
    }
}
