/*
 * Handles the parsed bundle list config for one bundle by looking up that bundle's business config
 * name and fetching that config. Success is reported through a chained OnceResultCallback, and
 * failure through notifyOnce. Both share the same results array and waiting callback. The
 * HornBusinessCallback created here stores the fetched config in the manager's maps before the
 * chain callback is called.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.HashMap;

public final class BundleHornConfigHandler implements ResultCallback {
    public final RecceOfflineHornManager bundleManager;
    public final String bundleName;

    public final boolean[] results;

    public final RecceOfflineHornManager.HornResultCallback callback;
    public final Context context;

    public BundleHornConfigHandler(RecceOfflineHornManager bundleManager, String bundleName, boolean[] results, RecceOfflineHornManager.HornResultCallback callback, Context context) {
        this.bundleManager = bundleManager;
        this.bundleName = bundleName;
        this.results = results;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onResult(Object result) {
        RecceOfflineBundles recceOfflineBundles = (RecceOfflineBundles) result;

        String bundleName = this.bundleName;

        HashMap<String, String> bundleHornConfigNames = recceOfflineBundles.getBundleHornConfigNames();

        // 配置中没有此 bundle 时以失败结束
        if (bundleHornConfigNames == null || bundleHornConfigNames.size() == 0 || !bundleHornConfigNames.containsKey(bundleName)) {
            RecceOfflineHornManager.notifyOnce(this.results, this.callback, false);
            return;
        }

        String businessHornName = bundleHornConfigNames.get(bundleName);

        // The test-environment flag from the list config is passed on, so the business fetch and
        // the stored bundleFlags entry use the same environment.
        boolean isTestEnv = recceOfflineBundles.isTestEnv();

        // The chain callback is built once here and handed to HornBusinessCallback, which calls it
        // after it has saved and recorded the fetched business config.
        OnceResultCallback chainCallback = new OnceResultCallback(this.bundleManager, this.results, bundleName, this.callback);

        // 抓取bundle的具体业务配置信息
        this.bundleManager.fetchServiceBusiness(
                this.context, bundleName, businessHornName, isTestEnv,
                new HornBusinessCallback(this.bundleManager, bundleName, this.context, isTestEnv, chainCallback)
        );
    }
}
