package com.sankuai.waimai.alita.bundle;

/**
 * A bundle that AsyncUtil loads in the background: load runs on BundleExecutors.executor, and
 * onLoaded then gets its result on the main thread.
 */
public interface MachBundle2 {
    Object load();

    void onLoaded(Object result);
}
