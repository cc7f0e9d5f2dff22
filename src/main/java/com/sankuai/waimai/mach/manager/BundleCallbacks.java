package com.sankuai.waimai.mach.manager;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.cache.MachBundle;

/**
 * The answers of a bundle load: a Mach bundle, or a MachPro bundle, or the load's failure.
 */
public final class BundleCallbacks {

    private BundleCallbacks() {
    }

    public interface MachBundleCallback {
        void onSuccess(@NonNull MachBundle bundle);

        void onFailure(@NonNull CacheException exception);
    }

    public interface MPBundleCallback {
        void onSuccess(@NonNull MPBundle bundle);

        void onFailure(@NonNull CacheException exception);
    }
}
