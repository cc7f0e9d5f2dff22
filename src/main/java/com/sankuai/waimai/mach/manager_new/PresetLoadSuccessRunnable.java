/*
 * Runnable that delivers a preset sub-bundle. It logs the name, flags the bundle as preset, and
 * passes it to the ErrorDispatchCallback, which forwards a success immediately. Exceptions,
 * including any thrown by that callback, are caught and end in a discarded local-mode query.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.manager.cache.MPBundle;

public final class PresetLoadSuccessRunnable implements Runnable {
    public final MPBundle bundle;
    public final ErrorDispatchCallback callback;

    public PresetLoadSuccessRunnable(MPBundle bundle, ErrorDispatchCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MPBundle mpBundle = this.bundle;
        try {
            CommonUtils.logSdk("子包内置包加载成功～～" + mpBundle.getBundleName());
            mpBundle.setIsPreset(true);
            this.callback.onSuccess(mpBundle);
        } catch (Exception e) {
            MachEnvironment.getInstance().isLocalMode();
        }
    }
}
