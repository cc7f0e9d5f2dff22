package com.sankuai.waimai.mach.manager;

import com.sankuai.waimai.machpro.worker.MPWorkerService;

/**
 * The Mach bundle loader's name for the answer of a worker's bundle load, as the launch's worker
 * callback (DaltaVoBundleLoadCallback) implements it.
 */
public final class BundleLoader {
    private BundleLoader() {
    }

    public interface Callback extends MPWorkerService.WorkerBundleCallback {
    }
}
