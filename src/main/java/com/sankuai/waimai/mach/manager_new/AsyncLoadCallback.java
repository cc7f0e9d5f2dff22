/*
 * Adapts a container load result into the business MachBundleCallback for an asynchronous load by
 * bundle id. A two-slot boolean array shared with the creator coordinates delivery: if slot 0 is
 * already true the result is dropped, otherwise slot 1 is set before anything else happens. On
 * success it reports to the monitor, tells the manager the bundle is loaded, and forwards the
 * bundle marked as not sync-loaded. On error it may fall back to a cached bundle before handing
 * the failure to BundleManager.handleAsyncLoadFailure.
 */
package com.sankuai.waimai.mach.manager_new;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.container.LoadCallback;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager.load.LoadException;
import com.sankuai.waimai.mach.manager_new.monitor.MonitorReporter;

public final class AsyncLoadCallback implements LoadCallback {
    public final long startTime;
    /**
     * Shared with the creator, who must pass an array of length at least 2; index 0 is only read
     * here and index 1 is only written here.
     */
    public final boolean[] completed;
    public final BundleCallbacks.MachBundleCallback callback;
    public final BundleInfo bundleInfo;
    public final BundleManager manager;
    public final String bundleId;
    public final String bundleName;
    public final String source;
    public AsyncLoadCallback(long startTime, BundleCallbacks.MachBundleCallback callback, BundleInfo bundleInfo, BundleManager manager, String bundleId, String bundleName, String source, boolean[] completed) {
        this.manager = manager;
        this.completed = completed;
        this.bundleId = bundleId;
        this.bundleName = bundleName;
        this.source = source;
        this.startTime = startTime;
        this.callback = callback;
        this.bundleInfo = bundleInfo;
    }

    @Override
    public final void onSuccess(@NonNull MachBundle bundle) {
        // completed[0] stops late results; completed[1] records that the business callback was reached
        if (this.completed[0]) {
            return;
        }
        this.completed[1] = true;
        com.google.i18n.phonenumbers.a_2.C("asyncLoadBundleById | 业务回调成功 | " + this.bundleId);
        MonitorReporter.reportAsyncLoadSuccess(manager.getMonitorManager(), bundleName, source, bundleId, bundle.getBundleVersion());
        this.manager.onBundleLoaded(this.bundleId);
        BundleCallbacks.MachBundleCallback loadCallback = this.callback;
        // Cleared before delivery so the receiver sees the bundle as coming through the async
        // path.
        bundle.setSyncLoad(false);
        loadCallback.onSuccess(bundle);
    }

    @Override
    public final void onError(@NonNull LoadException loadException) {
        if (this.completed[0]) {
            return;
        }
        this.completed[1] = true;
        com.google.i18n.phonenumbers.a_2.e("asyncLoadBundleById | 业务回调失败 | " + this.bundleId);
        BundleInfo bundleInfo = this.bundleInfo;
        // The cache fallback runs only when the tags are non-empty and lack "force-update". For
        // example, tags "gray" try the cache, while tags "force-update,gray" or empty tags go
        // straight to failure handling.
        if (!(TextUtils.isEmpty(bundleInfo.getTags()) || bundleInfo.getTags().contains("force-update"))) {
            LoadBundleResult result = manager.loadCachedBundle(bundleInfo, true);
            // A null result, or a result without a bundle, falls through to the failure path
            // below.
            if (result != null && result.getMachBundle() != null) {
                result.getMachBundle().setSyncLoad(false);
                this.callback.onSuccess(result.getMachBundle());
                // Returning here skips handleAsyncLoadFailure, so a cache hit reaches the caller
                // as a success and no failure is reported.
                return;
            }
        }
        BundleManager bundleManager = this.manager;
        String bundleName = this.bundleName;
        String source = this.source;
        long startTime = this.startTime;
        BundleManager.handleAsyncLoadFailure(bundleManager, loadException, bundleName, source, bundleInfo, startTime, this.bundleId, this.callback);
    }
}
