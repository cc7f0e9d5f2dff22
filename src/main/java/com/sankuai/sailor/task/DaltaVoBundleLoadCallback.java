/*
 * Callback for a bundle load that, on success, stores the bundle in the shared
 * MPWorkServiceManager singleton and then starts the held worker service with it; a failure is
 * only logged.
 */
package com.sankuai.sailor.task;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.LogUtils;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.waimai.mach.manager.BundleLoader;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.worker.MPWorkerService;

public final class DaltaVoBundleLoadCallback implements BundleLoader.Callback {
    public final MPWorkerService service;

    public DaltaVoBundleLoadCallback(MPWorkerService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(@NonNull CacheException cacheException) {
        // The failure path only logs, so the service is not started and the manager's stored
        // bundle is left unchanged.
        LogUtils.logError("MPWorkService", "worker加载失败", cacheException);
    }

    @Override
    public final void onSuccess(@NonNull MPBundle mPBundle) {
        LogUtils.log("MPWorkService", "worker加载成功");
        // The bundle is stored before start is called, so the manager already holds it when the
        // service starts.
        MPWorkServiceManager.getInstance().setMPBundle(mPBundle);
        this.service.start(mPBundle);
    }
}
