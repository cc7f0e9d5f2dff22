/*
 * Completes the business config step for one bundle. It saves the config through saveOfflineInfos,
 * records it in the manager's bundleBeans, businessReadyFlags and bundleFlags maps, then reports
 * success on the chained OnceResultCallback. Unlike HornConfigLoadCallback, it neither notifies
 * pendingWaiters nor starts a prefetch.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.Objects;

public final class HornBusinessCallback implements ResultCallback {
    public final RecceOfflineHornManager bundleManager;
    public final String bundleName;
    public final Context context;

    public final boolean testEnv;

    public final OnceResultCallback chainCallback;

    public HornBusinessCallback(RecceOfflineHornManager bundleManager, String bundleName, Context context, boolean testEnv, OnceResultCallback chainCallback) {
        this.bundleManager = bundleManager;
        this.bundleName = bundleName;
        this.context = context;
        this.testEnv = testEnv;
        this.chainCallback = chainCallback;
    }

    @Override
    public final void onResult(Object result) {
        RecceOfflineHornBusinessBean bizBean = (RecceOfflineHornBusinessBean) result;

        Objects.toString(bizBean);
        RecceOfflineHornManager.saveOfflineInfos(this.context, this.bundleName, bizBean);

        this.bundleManager.bundleBeans.put(this.bundleName, bizBean);
        // The ready flag follows the config's enable switch, so a disabled config is stored but
        // not marked ready, while success is still reported below.
        this.bundleManager.businessReadyFlags.put(this.bundleName, bizBean.isEnable());
        this.bundleManager.bundleFlags.put(this.bundleName, this.testEnv);
        this.chainCallback.onResult(true);
    }
}
