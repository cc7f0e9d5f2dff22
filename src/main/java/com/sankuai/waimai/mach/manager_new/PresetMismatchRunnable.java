/*
 * Runnable for a preset sub-bundle that failed to match. It logs the bundle name and fails the
 * ErrorDispatchCallback with code 17901, which that callback forwards directly because only 17903
 * is substituted.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;

public final class PresetMismatchRunnable implements Runnable {
    public final MPBundle bundle;
    public final ErrorDispatchCallback callback;

    public PresetMismatchRunnable(MPBundle bundle, ErrorDispatchCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CommonUtils.logSdk("内置子包，匹配失败！！！" + this.bundle.getBundleName());
        this.callback.onFailure(new CacheException(17901));
    }
}
