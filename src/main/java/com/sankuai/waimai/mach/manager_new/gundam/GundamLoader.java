package com.sankuai.waimai.mach.manager_new.gundam;

import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;

/**
 * Loads gundam bundles from the device through the bundle IO queue.
 */
public final class GundamLoader {

    private GundamLoader() {
    }

    /**
     * Told how the IO queue's load of one gundam bundle ended; a finished task is a
     * {@link com.sankuai.waimai.mach.manager_new.gundam.ioq.LoadGundamTask}.
     */
    public interface GundamBundleListener extends BundleIoCallback {
    }
}
