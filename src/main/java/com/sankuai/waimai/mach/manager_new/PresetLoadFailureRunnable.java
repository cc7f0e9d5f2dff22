/*
 * Runnable that reports a failed preset sub-bundle load. It logs the bundle name and fails the
 * ErrorDispatchCallback with a CacheException built from the result's preset error code. Any
 * exception raised meanwhile is caught, and the catch block only queries the environment's local
 * mode and discards the answer.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;

public final class PresetLoadFailureRunnable implements Runnable {
    public final String bundleName;
    public final ErrorDispatchCallback callback;
    public final LoadBundleResult result;

    public PresetLoadFailureRunnable(String bundleName, ErrorDispatchCallback callback, LoadBundleResult result) {
        this.bundleName = bundleName;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            CommonUtils.logSdk("加载内置子包失败！！！" + this.bundleName);
            // If the preset error code is 17903, ErrorDispatchCallback delivers its stored error
            // instead, posted to the main handler.
            this.callback.onFailure(new CacheException(this.result.getPresetErrorCode()));
        } catch (Exception e) {
            MachEnvironment.getInstance().isLocalMode();
        }
    }
}
