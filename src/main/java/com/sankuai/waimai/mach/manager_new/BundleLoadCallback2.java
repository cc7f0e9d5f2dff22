/*
 * Adapts a LoadCallback to a MachBundleCallback for one bundle id, guarded by the same two-slot
 * flag array used by AsyncBundleLoader and LoadFailureReporter. Each outcome returns at once if
 * slot 0 is set. Otherwise it sets slot 1, tells the manager that loading of bundleId is finished,
 * and forwards the bundle or the converted exception.
 */
package com.sankuai.waimai.mach.manager_new;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.container.LoadCallback;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.load.LoadException;

public final class BundleLoadCallback2 implements LoadCallback {
    public final String bundleId;
    public final BundleCallbacks.MachBundleCallback callback;
    public final BundleManager manager;
    public final boolean[] flags;

    public BundleLoadCallback2(BundleManager bundleManager, boolean[] flags, String str, BundleCallbacks.MachBundleCallback cb) {
        this.manager = bundleManager;
        this.flags = flags;
        this.bundleId = str;
        this.callback = cb;
    }

    @Override
    public final void onSuccess(@NonNull MachBundle machBundle) {
        // Slot 0 set means a runner that writes slot 0 has already claimed the result, so neither
        // finishLoading nor the callback is called from here.
        if (flags[0]) {
            return;
        }
        flags[1] = true;
        com.google.i18n.phonenumbers.a_2.d("asyncLoadBundleById | \u6a21\u677f\u4fe1\u606f\u4e3a\u7a7a\u89e6\u53d1 checkupdate \u63a5\u53e3 | \u6a21\u677f\u52a0\u8f7d\u6210\u529f");
        BundleManager bundleManager = manager;
        bundleManager.finishLoading(bundleId);
        callback.onSuccess(machBundle);
    }

    @Override
    public final void onError(@NonNull LoadException exception) {
        if (flags[0]) {
            return;
        }
        flags[1] = true;
        BundleManager bundleManager = manager;
        bundleManager.finishLoading(bundleId);
        com.google.i18n.phonenumbers.a_2.d("asyncLoadBundleById | \u6a21\u677f\u4fe1\u606f\u4e3a\u7a7a\u89e6\u53d1 checkupdate \u63a5\u53e3 | \u6a21\u677f\u52a0\u8f7d\u5931\u8d25");
        // The LoadException is turned into a CacheException through BundleManager.toCacheException
        // before it reaches the callback.
        callback.onFailure(BundleManager.toCacheException(exception));
    }
}
