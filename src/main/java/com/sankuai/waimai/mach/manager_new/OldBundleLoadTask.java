/*
 * Background task that loads the previously used version of a bundle from storage instead of the
 * current one. It rebuilds a BundleInfo from the last stored tag for the mach id and can reject it
 * against the configured preset version. It then updates the tracker state, loads from storage,
 * and reports through the LoadOptions callback. Each return path calls exactly one of onSuccess or
 * onFailure; failures carry code 17806 or the storage result's net error code.
 */
package com.sankuai.waimai.mach.manager_new;

import android.text.TextUtils;

import com.dianping.nvtunnelkit.ext.BundleStateTracker;
import com.sankuai.waimai.machpro.bundle.PresetBundleOptions;
import com.sankuai.waimai.machpro.monitor.PerfTimer;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class OldBundleLoadTask extends TaskExecutor.BackgroundTask {
    public final BundleManager manager;
    public final BundleInfo bundleInfo;
    /**
     * Preset options; only checkPresetVersion is read here.
     */
    public final PresetBundleOptions daltaVoBundle;
    public final BundleManager.LoadOptions callback;
    /**
     * Records elapsed marks at the start of the storage load and at its successful end.
     */
    public final PerfTimer monitor;

    public OldBundleLoadTask(BundleManager manager, BundleInfo bundleInfo, PresetBundleOptions presetOptions, BundleManager.LoadOptions loadOptions, PerfTimer performanceMonitor) {
        this.manager = manager;
        this.bundleInfo = bundleInfo;
        this.daltaVoBundle = presetOptions;
        this.callback = loadOptions;
        this.monitor = performanceMonitor;
    }

    @Override
    public final void onBackground() {
        final BundleManager bundleManager = this.manager;
        final BundleInfo bundleInfo = this.bundleInfo;
        final PresetBundleOptions options = this.daltaVoBundle;
        BundleCallbacks.MPBundleCallback loadCallback = this.callback;
        String string = CommonUtils.getLastBundleTag(bundleInfo.getMachId());
        BundleInfo clone = null;
        if (!TextUtils.isEmpty(string)) {
            // The stored tag is split on '@'; its second part is the version
            String[] split = string.split("@");
            if (split.length == 2) {
                clone = new BundleInfo();
                clone.setMachId(bundleInfo.getMachId());
                clone.setBundleName(bundleInfo.getName());
                clone.setBundleVersion(split[1]);
                clone.setVersion(split[1]);
            }
        }
        // When checkPresetVersion is set and a preset version exists, a compareVersion(preset,
        // stored) result of exactly 1 fails with 17806. Any other result continues, and an empty
        // preset version skips the check.
        if (options.checkPresetVersion && clone != null) {
            MPGlobalConfig globalConfig = MPGlobalConfig.getInstance();
            String name = bundleInfo.getName();
            String preVersion = globalConfig.getPresetVersion(name);
            if (!TextUtils.isEmpty(preVersion) && DensityUtils2.compareVersion(preVersion, clone.getVersion()) == 1) {
                loadCallback.onFailure(new CacheException(17806));
                return;
            }
        }
        // Reached when no usable tag was found, so there is no older version to load.
        if (clone == null) {
            loadCallback.onFailure(new CacheException(17806));
            return;
        }
        PerfTimer timer = this.monitor;
        timer.markElapsed("load_old_bundle_start");
        final String bundleId = CommonUtils.getBundleKey(clone);
        BundleStateTracker tracker = BundleStateTracker.getInstance();
        // Registers the clone under its key only when the tracker lookup returns the shared
        // BundleState.INSTANCE object; the state is then set to 3 in either case.
        if (tracker.getState(bundleId) == BundleState.INSTANCE) {
            BundleStateTracker.getInstance().register(clone, bundleId);
        }
        BundleStateTracker.getInstance().updateState(3, bundleId);
        LoadBundleResult loadBundleResult = bundleManager.loadFromStorage(clone, false);
        // Both a null bundle and a non-MPBundle fail this instanceof test and end with the
        // result's net error code.
        if (loadBundleResult.getMachBundle() instanceof MPBundle) {
            MPBundle mpBundle = (MPBundle) loadBundleResult.getMachBundle();
            // Cleared before delivery; the end mark is recorded only on this success path.
            mpBundle.setSyncLoad(false);
            timer.markElapsed("load_old_bundle_end");
            loadCallback.onSuccess(mpBundle);
            return;
        }
        loadCallback.onFailure(new CacheException(loadBundleResult.getNetErrorCode()));
    }
}
