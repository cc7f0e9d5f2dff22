/*
 * Wraps a bundle callback so each load outcome is first reported to the monitor and passed to the
 * manager's finishLoading for this bundle id, then forwarded to the wrapped callback. Success
 * reports include the loaded bundle's version. Errors report a placeholder version and, for one
 * error code, also report sync wait timings. The wrapped callback must be non-null, since both
 * paths call it directly.
 */
package com.sankuai.waimai.mach.manager_new;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.container.LoadCallback;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.load.LoadException;

public final class MonitoredLoadCallback2 implements LoadCallback {
    public final BundleManager manager;
    public final String bundleName;
    public final String machId;
    public final String bundleId;
    /**
     * Compared against SystemClock.elapsedRealtime in onError, so the caller must pass a value
     * from that same clock.
     */
    public final long startTime;
    public final BundleCallbacks.MachBundleCallback callback;
    public final int mode;

    public MonitoredLoadCallback2(BundleManager bundleManager, String name, String id, String bundleId, long syncWaitTime, BundleCallbacks.MachBundleCallback cb, int mode) {
        this.manager = bundleManager;
        this.bundleName = name;
        this.machId = id;
        this.bundleId = bundleId;
        this.startTime = syncWaitTime;
        this.callback = cb;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(@NonNull MachBundle machBundle) {
        com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportSuccess(manager.getMonitorManager(), bundleName, machId, bundleId, machBundle.getBundleVersion());
        com.google.i18n.phonenumbers.a_2.d("asyncLoadBundleById | \u6a21\u677f\u4fe1\u606f\u4e3a\u7a7a\u89e6\u53d1 checkupdate \u63a5\u53e3 | \u6a21\u677f\u52a0\u8f7d\u6210\u529f");
        BundleManager bundleManager = manager;
        // finishLoading runs before the callback, so the manager is updated even if the callback
        // throws.
        bundleManager.finishLoading(this.bundleId);
        callback.onSuccess(machBundle);
    }

    @Override
    public final void onError(@NonNull LoadException exception) {
        int errorCode = com.dianping.logreportswitcher.utils.EncryptionUtils.getErrorCode(exception.getError());
        // No bundle exists on failure, so "0.0.0" stands in for the version in both failure
        // reports.
        com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportFailure(manager.getMonitorManager(), bundleName, machId, "0.0.0", errorCode);
        int errorType = exception.getCode();
        // Only this code triggers the sync wait report. totalTime is the time elapsed since
        // startTime, e.g. startTime 5000 and now 5300 gives 300 ms. syncTime is computed by the
        // manager from the same start time and bundle id.
        if (errorType == 17808) {
            BundleManager bundleManager = manager;
            long syncTime = bundleManager.computeSyncTime(this.startTime, this.bundleId);
            long totalTime = SystemClock.elapsedRealtime() - this.startTime;
            android.content.Context context = com.sankuai.waimai.mach.common.MachEnvironment.getInstance().getContext();
            com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportSyncWait(context, totalTime, syncTime, this.bundleId);
        }
        BundleManager bundleManager = manager;
        // Runs on every error path, after computeSyncTime has been called for the same bundle id.
        bundleManager.finishLoading(this.bundleId);
        com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportFailureDetail(manager.getMonitorManager(), bundleName, machId, bundleId, "0.0.0", startTime, mode, com.dianping.logreportswitcher.utils.EncryptionUtils.getErrorCode(exception.getError()));
        com.google.i18n.phonenumbers.a_2.d("asyncLoadBundleById | \u6a21\u677f\u4fe1\u606f\u4e3a\u7a7a\u89e6\u53d1 checkupdate \u63a5\u53e3 | \u6a21\u677f\u52a0\u8f7d\u5931\u8d25");
        // The callback receives the exception's own code, while the monitor reports use the code
        // derived from its error object.
        callback.onFailure(new CacheException(exception.getCode()));
    }
}
