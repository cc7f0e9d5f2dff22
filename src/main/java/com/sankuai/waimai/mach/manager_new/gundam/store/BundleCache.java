/*
 * Keeps the process-wide bundle cache: a persistent store of bundles keyed by bundleId, two
 * in-memory maps, and the bundle and preset directories. getInstance builds it once, and
 * construction registers a lifecycle callback. The first time every activity is stopped and no
 * activity is being rebuilt, that callback gives this cache to a BundleCleanTask on a parallel
 * executor, if the remote flag allows. The task then reads maxCacheSize and the bundles map and
 * trims the directory.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.browser.trusted.h;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.GundamUtils;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 高达缓存，负责长存储、短存储
 */
public final class BundleCache {

    /**
     * Trim threshold in bytes, here 20 * 1024 * 1024 = 20971520. BundleCleanTask replaces it when
     * the LRU config gives a positive size.
     */
    public long maxCacheSize = 20 * 1024 * 1024L;   // 20M
    public final String bundlesDir;
    public final String presetBundlesDir;
    /**
     * Set to false before the remote flag is checked, so cleanup is tried at most once per
     * process, and a flag that is off at that moment is never retried.
     */
    public boolean cleanupPending = true;
    public final String sdkVersion;

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile BundleCache instance;

    // cip长存储
    public final CipStorage storage;
    public final GundamBundleSerializer serializer;

    public final ConcurrentHashMap<String, GundamBundle> bundles;
    public final ConcurrentHashMap<String, GundamBundle> tempBundles;

    /**
     * The inner check stops two threads that both saw null from each building a cache, which would
     * register two lifecycle callbacks.
     */
    public static BundleCache getInstance() {
        if (instance == null) {
            synchronized (BundleCache.class) {
                if (instance == null) {
                    instance = new BundleCache();
                }
            }
        }
        return instance;
    }

    public BundleCache() {
        storage = CipStorage.create(SecurityHelper.getContext(), 2, "gundam_bundles");
        serializer = new GundamBundleSerializer();
        bundles = new ConcurrentHashMap<>();
        tempBundles = new ConcurrentHashMap<>();
        // Each environment gets its own "bundles" subdirectory, so bundles from different
        // environments never share files or size accounting.
        String subPath = "bundles" + File.separator
                + GundamUtils.getEnvironmentName(DevOnekeySwitchTestEnv.getCurrentEnvName(SecurityHelper.getContext()));
        bundlesDir = CipStorage
                .getDirectory(SecurityHelper.getContext(), "gundam", subPath, StorageScope.STORAGE_ONLY)
                .getAbsolutePath();
        sdkVersion = CommonUtils.getVersion(true);

        presetBundlesDir = CipStorage
                .getDirectory(SecurityHelper.getContext(), "gundam",
                        h.c("preset_bundles", File.separator), StorageScope.NEITHER)
                .getAbsolutePath();

        registerCleanTask();
    }

    private void registerCleanTask() {
        // 注册Activity生命周期回调，在所有Activity停止(onStop)后清理bundle目录
        ((Application) SecurityHelper.getContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    int resumedCount = 0;   // app onResumed计数
                    // Set by a state save or by a pause for a configuration change, and cleared on
                    // resume, so the stop of an activity that is being rebuilt does not count as
                    // leaving the app.
                    boolean changingConfig = false;

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumedCount++;
                        changingConfig = false;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        resumedCount--;
                        changingConfig = activity.isChangingConfigurations();
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Cleanup starts only when nothing is resumed (count at or below zero) and
                        // changingConfig is false.
                        if (resumedCount <= 0 && !changingConfig) {
                            // 所有Activity都进入stopped且不是由于重建，就可以放心删除了
                            if (cleanupPending) {
                                cleanupPending = false;
                                if (HornConfigHolder.getInstance().getConfig().optGundamStoreInUse) {
                                    JarvisExecutors.getParallelExecutor().execute(new BundleCleanTask(BundleCache.this));
                                }
                            }
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        changingConfig = true;
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
    }

    public final void saveBundle(final GundamBundle gundamBundle) {
        storage.put(gundamBundle.bundleId, gundamBundle, serializer, null);
    }

    public final GundamBundle loadBundle(final String bundleId) {
        // The serializer turns unparsable stored text into null, so callers must handle a null
        // result.
        return (GundamBundle) storage.get(bundleId, serializer, null);
    }

    /**
     * Returns the live map. BundleCleanTask scans into it and removes from it directly.
     */
    public final ConcurrentHashMap<String, GundamBundle> getBundles() {
        return bundles;
    }

    public final void clearTempBundles() {
        tempBundles.clear();
    }

    public final ConcurrentHashMap<String, GundamBundle> getTempBundles() {
        return tempBundles;
    }

    public final String getBundlesDir() {
        return bundlesDir;
    }

    public final String getPresetBundlesDir() {
        return presetBundlesDir;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }
}
