/*
 * Runnable that passes an already loaded MachBundle to a MachBundleCallback's onSuccess. It skips
 * a null callback and hands any exception thrown by the callback to MachExceptionHandler, so the
 * exception does not leave run. It is the success counterpart of FailureDispatcher.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.common.MachExceptionHandler;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.BundleCallbacks;

public final class SuccessDispatcher implements Runnable {
    public final BundleCallbacks.MachBundleCallback callback;
    public final MachBundle bundle;

    public SuccessDispatcher(BundleCallbacks.MachBundleCallback cb, MachBundle machBundle) {
        this.callback = cb;
        this.bundle = machBundle;
    }

    @Override
    public final void run() {
        try {
            BundleCallbacks.MachBundleCallback cb = this.callback;
            MachBundle machBundle = this.bundle;
            if (cb != null) {
                cb.onSuccess(machBundle);
            }
        } catch (Exception e) {
            MachExceptionHandler.getInstance().handleException();
        }
    }
}
