/*
 * Runnable that reports a failed LoadBundleResult to a MachBundleCallback by wrapping the result's
 * preset error code in a CacheException. A null callback is skipped. Any exception raised inside,
 * including one thrown by the callback, is handed to MachExceptionHandler instead of leaving run.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.common.MachExceptionHandler;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;
import com.sankuai.waimai.mach.manager.BundleCallbacks;

public final class FailureDispatcher implements Runnable {
    public final BundleCallbacks.MachBundleCallback callback;
    public final LoadBundleResult result;

    public FailureDispatcher(BundleCallbacks.MachBundleCallback cb, LoadBundleResult loadBundleResult) {
        this.callback = cb;
        this.result = loadBundleResult;
    }

    @Override
    public final void run() {
        try {
            BundleCallbacks.MachBundleCallback cb = this.callback;
            LoadBundleResult result = this.result;
            if (cb != null) {
                // Unlike the other dispatchers, which use fixed codes, this one takes its error
                // code from the result; a null result ends in the catch block.
                cb.onFailure(new CacheException(result.getPresetErrorCode()));
            }
        } catch (Exception e) {
            MachExceptionHandler.getInstance().handleException();
        }
    }
}
