/*
 * Trims the bundle directory once it reaches the size limit. It refreshes the limit from the LRU
 * config and measures the directory. When the directory is at or over the limit, it ranks each
 * bundle that is not in use by score and queues deletions, lowest score first, until the queued
 * sizes cover the excess. The success callback of each deletion drops the bundle from both the
 * in-memory map and persistent storage, so both match the files on disk.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.GundamUtils;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt;
import com.sankuai.waimai.mach.manager_new.gundam.ioq.DeleteGundamTask;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoQueue;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 清理Bundle
 */
public final class BundleCleanTask implements Runnable {

    public final BundleCache cache;

    public BundleCleanTask(final BundleCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        // Any exception ends the pass silently, without a log entry.
        try {
            CIPSStrategy.LRUConfig gundam = CIPSStrategy.getLRUConfigFor("gundam");
            if (gundam != null && gundam.maxSize > 0) {
                // The config size is in megabytes: 50 gives 50 * 1024 * 1024 = 52428800 bytes. It
                // is stored on the cache, so later passes and the final log use it.
                cache.maxCacheSize = gundam.maxSize * 1024L * 1024L;
            }
            long bundlesDirSize = FileUtils2.getDirSize(new File(cache.getBundlesDir()));
            long maxCacheSize = cache.maxCacheSize;

            // At exactly the limit, diffSize is 0 and the loop below stops before deleting
            // anything.
            if (bundlesDirSize < maxCacheSize) {
                return;
            }

            // Bytes to free. For example, 23 MB on disk with a 20 MB limit gives 3 MB.
            long diffSize = bundlesDirSize - maxCacheSize;
            ConcurrentHashMap<String, GundamBundle> bundles = cache.getBundles();

            // 内存中没有记录时从磁盘扫描
            if (bundles.isEmpty())
                GundamUtils.scanBundleDirs(cache.getBundlesDir(), bundles);

            if (bundles.isEmpty()) {
                CommonUtils.logSdk("Gundam | 无本地高达模板");
                return;
            }

            long now = System.currentTimeMillis();
            long pendingDeleteSize = 0;

            // 按照分数排序的优先级队列
            final PriorityBlockingQueue<GundamBundle> priorityBlockingQueue = new PriorityBlockingQueue<>(100, new BundleScoreComparator());
            for (Map.Entry<String, GundamBundle> entry : bundles.entrySet()) {
                GundamBundle gundamBundle = entry.getValue();
                if (gundamBundle != null) {
                    // Bundles marked IN_USING are never queued, so a pass can end short of
                    // diffSize.
                    if (gundamBundle.usingState != MPGundamBundleInfoExt.GundamBundleState.USING_STATE.IN_USING) {
                        gundamBundle.score = GundamUtils.getScore(now, gundamBundle);
                        priorityBlockingQueue.add(gundamBundle);
                    }
                }
            }

            BundleIoQueue ioQueue = BundleManager.getInstance().getIoQueue();

            // With a null IO queue nothing is deleted, and the log reports pendingDeleteSize 0.
            while (!priorityBlockingQueue.isEmpty() && ioQueue != null) {
                // For example, with diffSize 3 MB and bundles of 2 MB and 1.5 MB, both are queued,
                // pendingDeleteSize reaches 3.5 MB, and the loop ends.
                if (pendingDeleteSize >= diffSize) {
                    break;
                }
                final GundamBundle gundamBundle = priorityBlockingQueue.poll();
                if (gundamBundle == null) {
                    continue;
                }
                // Counted when queued, not when deleted, so a deletion that later fails still
                // counts toward this pass.
                pendingDeleteSize += gundamBundle.bundleSize;
                ioQueue.enqueueClean(gundamBundle, new BundleIoCallback() {

                            @Override
                            public void onSuccess(IoTask task) {
                                GundamBundle cgb = ((DeleteGundamTask) task).getTask();
                                if (cgb != null) {
                                    cache.getBundles().remove(gundamBundle.bundleId);
                                    cache.storage.remove(cgb.bundleId);
                                }
                            }

                            @Override
                            public void onError(IoTask task, Exception exception) {
                                // On failure the map and storage entries stay, so a later pass can
                                // pick the bundle again.
                                CommonUtils.logSdk("Gundam | cleanGundamBundles | " + gundamBundle.bundleId
                                        + " | Error: | " + exception.getMessage());
                            }
                        }
                );
            }

            CommonUtils.logSdk("Gundam | maxSize = " + cache.maxCacheSize + " | pendingDeleteSize = " + pendingDeleteSize + " | diffSize = " + diffSize);
        } catch (Exception e) {
        }
    }
}
