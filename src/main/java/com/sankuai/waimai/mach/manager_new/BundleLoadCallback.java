/*
 * Bridges a MachBundleCallback to BundleManager.LoadCallback for a sub-bundle load. Success is
 * re-posted to the main handler, and only an MPBundle is accepted there; any other MachBundle type
 * becomes a failure with code 17806. Failures are not posted but handed straight to
 * BundleManager.handleLoadFailure with the listener, so their thread depends on that method.
 */
package com.sankuai.waimai.mach.manager_new;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

public final class BundleLoadCallback implements BundleCallbacks.MachBundleCallback {
    public final BundleManager manager;
    public final BundleManager.LoadCallback loadCallback;
    public final String bundleName;
    public final BundleManager.LoadListener listener;

    public BundleLoadCallback(BundleManager manager, BundleManager.LoadCallback loadCallback, String bundleName, BundleManager.LoadListener listener) {
        this.manager = manager;
        this.loadCallback = loadCallback;
        this.bundleName = bundleName;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(@NonNull final MachBundle bundle) {
        // Posting keeps loadCallback's onSuccess and onFailure for this path on the main thread,
        // whichever thread delivered the bundle.
        Mach.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (bundle instanceof MPBundle) {
                    BundleLoadCallback.this.loadCallback.onSuccess((MPBundle) bundle);
                } else {
                    CommonUtils.logSdk("Mach Pro 子包加载异常！！！" + BundleLoadCallback.this.bundleName);
                    BundleLoadCallback.this.loadCallback.onFailure(new CacheException(17806));
                }
            }
        });
    }

    @Override
    public final void onFailure(@NonNull CacheException e) {
        this.manager.handleLoadFailure(this.bundleName, this.listener, this.loadCallback, e);
    }
}
