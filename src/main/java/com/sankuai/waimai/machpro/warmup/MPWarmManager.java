package com.sankuai.waimai.machpro.warmup;

import android.text.TextUtils;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoQueue;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;

/**
 * Warms a page's bundles ahead of their use (MPPreloadModule): a bundle is loaded into the bundle
 * manager's memory through its IO queue, and how that ended is reported as WarmUpManager reports
 * it.
 */
public final class MPWarmManager {
    /** No bundle of the name stands on the device (the bundle manager's code). */
    private static final int ERROR_NOT_FOUND = 17807;

    private static final MPWarmManager INSTANCE = new MPWarmManager();

    public enum Strategy {
        BUNDLE,
        GUNDAM
    }

    public static MPWarmManager getInstance() {
        return INSTANCE;
    }

    /**
     * A bundle warm-up of a request without a bundle name does nothing; before the bundle manager
     * is set up the load counts as failed.
     */
    public void warmUp(WarmRequest request, Strategy strategy) {
        if (strategy == Strategy.GUNDAM) {
            throw new IllegalStateException("Gundam warm-up needs the Gundam downloader (mach.manager_new.gundam.download), which is not in the build");
        }
        if (request == null || TextUtils.isEmpty(request.bundleName)) {
            return;
        }
        final WarmUpManager manager = new WarmUpManager(request);
        final BundleInfo info = new BundleInfo();
        info.setName(request.bundleName);
        BundleIoQueue queue = BundleManager.getInstance().getIoQueue();
        if (queue == null) {
            WarmUpManager.onBundleLoaded(manager, info, "10003");
            return;
        }
        queue.warmupBundle(info, request.bundleName, new BundleIoCallback() {
            @Override
            public void onSuccess(IoTask task) {
                WarmUpManager.onBundleLoaded(manager, info, "");
            }

            @Override
            public void onError(IoTask task, Exception exception) {
                boolean unknown = exception instanceof CacheException
                        && ((CacheException) exception).getErrorType() == ERROR_NOT_FOUND;
                WarmUpManager.onBundleLoaded(manager, info, unknown ? "10000" : "10003");
            }
        });
    }
}
