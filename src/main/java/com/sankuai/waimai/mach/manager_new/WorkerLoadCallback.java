/*
 * Receives the result of loading a bundle for a worker and forwards it to MPWorkerService's
 * callback. Success passes straight through. On failure it checks for a preset version configured
 * under the bundle name: with none, the worker gets 17806 on the main handler. Otherwise it tries
 * the preset bundle, and PresetBundleCallback delivers that outcome, substituting the original
 * failure when the preset load fails with 17903.
 */
package com.sankuai.waimai.mach.manager_new;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bundle.PresetBundleOptions;
import com.sankuai.waimai.machpro.worker.MPWorkerService;

public final class WorkerLoadCallback implements BundleCallbacks.MPBundleCallback {
    public final BundleManager manager;
    public final MPWorkerService.WorkerBundleCallback workerCallback;
    public final String bundleName;

    public WorkerLoadCallback(BundleManager manager, MPWorkerService.WorkerBundleCallback workerCallback, String bundleName) {
        this.manager = manager;
        this.workerCallback = workerCallback;
        this.bundleName = bundleName;
    }

    @Override
    public final void onFailure(@NonNull CacheException e) {
        // A null or empty preset version means no built-in fallback is attempted.
        if (TextUtils.isEmpty(MPGlobalConfig.getInstance().getPresetVersion(this.bundleName))) {
            Mach.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    WorkerLoadCallback.this.workerCallback.onFailure(new CacheException(17806));
                }
            });
            return;
        }
        PresetBundleOptions options = new PresetBundleOptions();
        // The same name fills both name slots, and e becomes the error substituted for a 17903
        // failure.
        this.manager.loadPresetBundle(this.bundleName, new PresetBundleCallback(options, this.workerCallback, this.bundleName, this.bundleName, e));
    }

    @Override
    public final void onSuccess(@NonNull MPBundle bundle) {
        this.workerCallback.onSuccess(bundle);
    }
}
