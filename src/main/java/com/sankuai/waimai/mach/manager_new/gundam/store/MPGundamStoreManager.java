/*
 * Keeps Gundam bundles in one persistent key-value store, exposes two concurrent in-memory bundle
 * maps, and resolves the download, preset and common directories for bundle files. One lazily
 * built shared instance owns the store. saveBundle writes a bundle under its id and getBundle
 * reads it back through the same serializer. When cleaning is enabled, the first time the process
 * moves to the background a cleanup task is queued on a dedicated executor and handed this
 * manager.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dianping.video.videofilter.transcoder.engine.ContextProvider;
import com.meituan.android.cipstorage.StorageCenter;
import com.meituan.android.cipstorage.StorageConfig;
import com.meituan.android.mss.utils.MssClientConfig;
import com.sankuai.android.jarvis.JarvisThreadPool;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.waimai.mach.manager_new.MachBundleManager;
import com.sankuai.waimai.mach.manager_new.common.MachPaths;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.GundamUtils;
import com.sankuai.waimai.mach.utils.MachUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public final class MPGundamStoreManager {
    public volatile static MPGundamStoreManager instance;

    public final long maxCacheSize = 100;

    public volatile AtomicLong cleanTimestamp = new AtomicLong(0);

    public boolean shouldClean = true;

    public final ExecutorService cleanExecutor = JarvisThreadPool.newExecutor("CleanGundamBundles");

    public final StorageCenter storage;

    public final BundleSerializer bundleLoader;

    public final ConcurrentHashMap<String, GundamBundle> memoryBundles;

    public final ConcurrentHashMap<String, GundamBundle> cachedBundles;

    //路径
    public final String bundlesDir;
    public final String presetBundlesDir;
    public final String commonDir;
    public final MssClientConfig bundleConfig;

    /**
     * Double-checked locking builds at most one instance; the volatile field makes sure other
     * threads see it only after construction has finished.
     */
    public static MPGundamStoreManager getInstance() {
        if (instance == null) {
            synchronized (MPGundamStoreManager.class) {
                if (instance == null) {
                    instance = new MPGundamStoreManager();
                }
            }
        }
        return instance;
    }

    public MPGundamStoreManager() {
        this.storage = StorageCenter.getInstance(ContextProvider.getContext(), 2, "gundam_bundles");
        // The one serializer shared by saveBundle and getBundle, so the write and read formats
        // stay in step.
        this.bundleLoader = new BundleSerializer();
        this.memoryBundles = new ConcurrentHashMap<>();
        this.cachedBundles = new ConcurrentHashMap<>();

        this.bundleConfig = MachBundleManager.getInstance().getMssConfig();
        // The path gets a subfolder derived from the current test environment name, so bundles
        // downloaded under different environments land in separate directories.
        this.bundlesDir = StorageCenter.requestDirectory(ContextProvider.getContext(), "gundam", "bundles" + File.separator + GundamUtils.getEnvDirName(DevOnekeySwitchTestEnv.getCurrentEnvName(ContextProvider.getContext())), StorageConfig.DOWNLOAD).getAbsolutePath();
        this.commonDir = MachPaths.getCommonDir(true);
        this.presetBundlesDir = StorageCenter.requestDirectory(ContextProvider.getContext(), "gundam", androidx.constraintlayout.core.motion.key.a_2.d("preset_bundles", File.separator), StorageConfig.PRESET).getAbsolutePath();
        // If cleaning is disabled, no observer is added and this manager never schedules a cleanup
        // by itself.
        if (MachUtils.isGundamCleanEnabled()) {
            // 首次进入后台时清理一次
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new androidx.lifecycle.LifecycleObserver() {
                @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                public void onBackground() {
                    // The flag is cleared before the task is queued, so later ON_STOP events do
                    // nothing and at most one cleanup runs per manager instance.
                    if (shouldClean) {
                        shouldClean = false;
                        cleanExecutor.execute(new CleanBundlesTask(MPGundamStoreManager.this));
                    }
                }
            });
        }
    }

    /**
     * Empties only the in-memory cache map; entries already written to the store are left
     * untouched.
     */
    public final void clearCachedBundles() {
        cachedBundles.clear();
    }

    public final GundamBundle getBundle(String bundleKey) {
        // Deserializes with the same bundleLoader that saveBundle writes with, keyed by the bundle
        // id.
        return (GundamBundle) storage.getObject(bundleKey, bundleLoader, null);
    }

    /**
     * Returns the live map rather than a copy, so every caller sees the changes made by the
     * others.
     */
    public final ConcurrentHashMap<String, GundamBundle> getMemoryBundles() {
        return memoryBundles;
    }

    public final String getBundlesDir() {
        return bundlesDir;
    }

    public final String getPresetBundlesDir() {
        return presetBundlesDir;
    }

    public final String getCommonDir() {
        return commonDir;
    }

    public final ConcurrentHashMap<String, GundamBundle> getCachedBundles() {
        return cachedBundles;
    }

    public final void saveBundle(GundamBundle bundle) {
        // Bundles are stored under their id, so getBundle(bundle.bundleId) reads back this entry.
        String bundleKey = bundle.bundleId;
        storage.setObject(bundleKey, bundle, bundleLoader, null);
    }
}
