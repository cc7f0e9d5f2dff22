/*
 * Loads a preset bundle by name on a background thread, reports the outcome to the load monitor,
 * then delivers the result to the caller's callback on the main thread. All loading and reporting
 * happen in onBackground; only the callback call is posted to the main handler. A run posts at
 * most one of onSuccess or onFailure, chosen by whether the preset load produced a bundle.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.common.MachExceptionHandler;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class BackgroundLoadTask extends TaskExecutor.BackgroundTask {
    public final BundleCallbacks.MachBundleCallback callback;
    public final long startTime;
    public final BundleInfo bundleInfo;
    public final int mode;
    public final BundleManager manager;
    public final String bundleName;
    public final String bundleVersion;

    public BackgroundLoadTask(BundleManager bundleManager, String name, String bundleVersion, long syncWaitTime, int mode, BundleCallbacks.MachBundleCallback cb, BundleInfo bundleInfo) {
        this.manager = bundleManager;
        this.bundleName = name;
        this.bundleVersion = bundleVersion;
        // The syncWaitTime argument is stored as startTime; it is used only as the start time in
        // the failure detail report, as is mode.
        this.startTime = syncWaitTime;
        this.mode = mode;
        this.callback = cb;
        this.bundleInfo = bundleInfo;
    }

    @Override
    public final void onBackground() {
        BundleManager bundleManager = manager;
        // 加载模板
        LoadBundleResult loadBundleResult = bundleManager.loadPresetBundle(this.bundleName);
        final MachBundle machBundle = loadBundleResult.getMachBundle();
        final String string = bundleVersion;
        String bundleName = this.bundleName;
        // A null bundle means the preset load failed. loadBundleResult itself must be non-null,
        // because getMachBundle is called on it before this check.
        if (machBundle != null) {
            // Marks the bundle as not synchronously loaded before it reaches the callback.
            machBundle.setSyncLoad(false);
            com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportPresetSuccess(manager.getMonitorManager(), bundleName, string, machBundle.getBundleVersion());
            // The callback field is read inside run on the main thread, and a null callback is
            // skipped without error.
            Mach.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        BundleCallbacks.MachBundleCallback cb = BackgroundLoadTask.this.callback;
                        if (cb != null) {
                            cb.onSuccess(machBundle);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown by the callback go to the global handler, so they do
                        // not escape the runnable on the main thread.
                        MachExceptionHandler.getInstance().handleException();
                    }
                }
            });
        } else {
            // Failure is reported twice: a summary carrying the preset error code, then a detail
            // report that adds bundleInfo's id and version, the start time and the mode.
            // bundleInfo must be non-null on this path.
            com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportPresetFailure(manager.getMonitorManager(), bundleName, string, loadBundleResult.getPresetErrorCode());
            BundleManager bundleManager1 = manager;
            MonitorManager monitorManager = bundleManager1.getMonitorManager();
            String machId = bundleInfo.getMachId();
            String version = bundleInfo.getVersion();
            int presetErrorCode = loadBundleResult.getPresetErrorCode();
            com.sankuai.waimai.mach.manager_new.monitor.LoadMonitor.reportFailureDetail(monitorManager, bundleName, string, machId, version, startTime, mode, presetErrorCode);
            Mach.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        BundleCallbacks.MachBundleCallback cb = BackgroundLoadTask.this.callback;
                        if (cb != null) {
                            // The callback gets a fixed error code; the preset error code reaches
                            // only the monitor reports.
                            cb.onFailure(new CacheException(17807));
                        }
                    } catch (Exception e) {
                        MachExceptionHandler.getInstance().handleException();
                    }
                }
            });
        }
    }
}
