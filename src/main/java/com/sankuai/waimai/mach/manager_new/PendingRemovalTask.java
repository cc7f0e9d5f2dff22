/*
 * Background task that drains the manager's set of pending bundle removals. Holding the set's
 * lock, it looks up each id in the bundle info store. Known bundles go to the remover; unknown ids
 * go through a try block keyed on pending callbacks with code 17807 that swallows any exception.
 * The set is then cleared, and the manager is notified after the lock is released.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PendingRemovalTask extends TaskExecutor.BackgroundTask {
    public final BundleManager manager;

    public PendingRemovalTask(BundleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBackground() {
        BundleInfo bundleInfo;
        synchronized (this.manager.pendingRemovals) {
            // Iterating a CopyOnWriteArraySet walks a snapshot, so changes during the loop cannot
            // raise ConcurrentModificationException.
            for (String bundleId : (CopyOnWriteArraySet<String>) this.manager.pendingRemovals) {
                bundleInfo = this.manager.bundleInfoStore.getBundleInfo(bundleId);
                if (bundleInfo == null) {
                    try {
                        List callbacks = this.manager.pendingCallbacks.remove(bundleInfo.getMachId());
                        this.manager.notifyCallbacksFailure(callbacks, new CacheException(17807));
                    } catch (Exception e) {
                    }
                } else {
                    this.manager.bundleRemover.remove(bundleInfo);
                }
            }
            // Cleared inside the same lock, so every id seen in the loop is dropped together.
            this.manager.pendingRemovals.clear();
        }
        // Called outside the synchronized block, so the manager's handler does not run while
        // holding pendingRemovals.
        this.manager.onPendingRemovalsHandled();
    }
}
