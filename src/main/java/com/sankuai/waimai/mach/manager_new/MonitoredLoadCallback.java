/*
 * Decorates a MachBundleCallback with monitoring. On success it reports the load with the bundle's
 * version, then forwards the bundle unchanged. On failure it reports the error type and hands over
 * to BundleManager.onBundleLoadFailed along with the source, start time and the wrapped callback.
 * The wrapped callback's onFailure is not called directly here.
 */
package com.sankuai.waimai.mach.manager_new;

import androidx.annotation.NonNull;

import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.manager_new.monitor.MonitorReporter;

// 创建带监控的加载回调包装器
public final class MonitoredLoadCallback implements BundleCallbacks.MachBundleCallback {
    public final BundleManager manager;
    public final String bundleId;
    public final String bundleName;
    /**
     * Used only on failure, where it is passed to onBundleLoadFailed.
     */
    public final long startTime;
    public final BundleCallbacks.MachBundleCallback callback;
    public final String source;

    public MonitoredLoadCallback(BundleManager manager, String bundleId, String bundleName,
                          long startTime, BundleCallbacks.MachBundleCallback callback, String source) {
        this.manager = manager;
        this.bundleId = bundleId;
        this.bundleName = bundleName;
        this.startTime = startTime;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void onSuccess(@NonNull MachBundle bundle) {
        // Reporting comes before forwarding, so the report is recorded even if the wrapped
        // callback throws.
        MonitorReporter.reportLoadSuccess(manager.getMonitorManager(), bundleId, bundleName, bundle.getBundleVersion());

        // 调用原始回调
        callback.onSuccess(bundle);
    }

    @Override
    public final void onFailure(@NonNull final CacheException exception) {
        // 报告加载失败
        int errorCode = exception.getErrorType();
        MonitorManager monitorManager = manager.getMonitorManager();
        EncryptionUtils.getErrorCode(new CacheException(17809));
        MonitorReporter.reportLoadFailure(monitorManager, bundleId, bundleName, errorCode);

        // The CacheException itself is not passed on; only its error type reaches
        // onBundleLoadFailed.
        manager.onBundleLoadFailed(errorCode, source, bundleId, bundleName, startTime,callback);
    }
}
