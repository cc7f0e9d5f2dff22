package com.sankuai.waimai.mach.manager_new;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.common.MachInitParams;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager.load.LoadException;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoQueue;
import com.sankuai.waimai.mach.manager_new.ioq.DeletePackageTask;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bundle.BundleLoadOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads Mach Pro bundles by id. A bundle is the app's preset of that id (the asset folder
 * "mach/template/prod/name@version" that MPGlobalConfig found at init); loaded bundles are kept in
 * memory until the system asks to trim it. Results reach the callback on the main thread.
 * The bundle IO queue, made at init, reports its file tasks back here.
 */
public final class BundleManager implements BundleIoCallback {
    /** The preset folder of the bundles, under the app's assets. */
    private static final String PRESET_DIR = "mach/template/prod";
    /** No bundle of the id stands on the device. */
    private static final int ERROR_NOT_FOUND = 17807;
    /** The bundle found is older than the page's lowest accepted version. */
    private static final int ERROR_VERSION_MISMATCH = 17901;

    private static volatile BundleManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, MPBundle> loadedBundles = new ConcurrentHashMap<>();
    private volatile MachInitParams initParams;
    private volatile BundleIoQueue ioQueue;

    public interface LoadCallback extends BundleCallbacks.MPBundleCallback {
    }

    public static BundleManager getInstance() {
        if (sInstance == null) {
            synchronized (BundleManager.class) {
                if (sInstance == null) {
                    sInstance = new BundleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The cache error a load failure carries, the form load callbacks are told; a failure without
     * one becomes a cache error of its code.
     */
    @NonNull
    public static CacheException toCacheException(@NonNull LoadException exception) {
        CacheException error = exception.getError();
        return error != null ? error : new CacheException(exception.getCode());
    }

    /** True until the host has handed in its init params. */
    public boolean needsInit() {
        return initParams == null;
    }

    /** Only the first call takes effect. */
    public synchronized void init(MachInitParams params) {
        if (initParams == null) {
            initParams = params;
            ioQueue = new BundleIoQueue(this);
        }
    }

    /** The queue of the bundles' file tasks, or null before init. */
    public BundleIoQueue getIoQueue() {
        return ioQueue;
    }

    /** A deleted package is dropped from memory too, so the next load reads the device again. */
    @Override
    public void onSuccess(IoTask task) {
        if (task instanceof DeletePackageTask) {
            BundleInfo bundleInfo = task.getBundleInfo();
            if (bundleInfo != null) {
                removeBundle(bundleInfo.getName());
            }
        }
    }

    @Override
    public void onError(IoTask task, Exception exception) {
        CommonUtils.logSdk("bundle io task failed | " + task.getTaskName() + " | " + exception.getMessage());
    }

    /**
     * Loads the bundle on the engine's serial background executor, so it runs after the preset
     * scan that MPGlobalConfig.init queued there. No download is made, so the timeout bounds
     * nothing here.
     */
    public void loadBundle(final String bundleId, final long timeoutMs, final BundleLoadOptions options,
            final BundleCallbacks.MPBundleCallback callback) {
        TaskExecutor.execute(new TaskExecutor.BackgroundTask() {
            @Override
            public void onBackground() {
                final MPBundle bundle;
                final CacheException error;
                MPBundle found = null;
                CacheException failure = null;
                try {
                    found = loadBundleSync(bundleId, options);
                } catch (CacheException e) {
                    failure = e;
                }
                bundle = found;
                error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bundle != null) {
                            callback.onSuccess(bundle);
                        } else {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    /** The bundle of the id, from memory or from the presets; throws when none fits. */
    public MPBundle loadBundleSync(String bundleId, BundleLoadOptions options) throws CacheException {
        MPBundle bundle = loadedBundles.get(bundleId);
        if (bundle == null) {
            bundle = readPreset(bundleId);
            loadedBundles.put(bundleId, bundle);
        }
        if (options != null && options.minVersion != null
                && compareVersion(bundle.getBundleVersion(), options.minVersion) < 0) {
            CommonUtils.logSdk("bundle " + bundleId + "@" + bundle.getBundleVersion() + " is below " + options.minVersion);
            throw new CacheException(ERROR_VERSION_MISMATCH);
        }
        return bundle;
    }

    /**
     * Loads the app's preset of the bundle on the background executor, whatever is kept in memory;
     * the callback hears on that thread.
     */
    public void loadPresetBundle(final String bundleName, final BundleCallbacks.MachBundleCallback callback) {
        TaskExecutor.execute(new TaskExecutor.BackgroundTask() {
            @Override
            public void onBackground() {
                MPBundle bundle;
                try {
                    bundle = readPreset(bundleName);
                } catch (CacheException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(bundle);
            }
        });
    }

    private MPBundle readPreset(String bundleId) throws CacheException {
        // With presets switched off no bundle can load: the tree has no bundle download.
        if (initParams != null && !initParams.usePreset) {
            CommonUtils.logSdk("presets are off, bundle not loaded: " + bundleId);
            throw new CacheException(ERROR_NOT_FOUND);
        }
        String version = MPGlobalConfig.getInstance().getPresetVersion(bundleId);
        if (version == null) {
            CommonUtils.logSdk("bundle not found: " + bundleId);
            throw new CacheException(ERROR_NOT_FOUND);
        }
        MPBundle bundle = new MPBundle();
        bundle.setBundleId(bundleId);
        bundle.setBundleName(bundleId);
        bundle.setBundleVersion(version);
        bundle.setBundlePath(PRESET_DIR + "/" + bundleId + "@" + version);
        bundle.setIsPreset(true);
        return bundle;
    }

    /** Drops the bundles kept in memory; the next load reads them again. */
    public void trimMemory() {
        loadedBundles.clear();
    }

    /**
     * Reads the bundle of the id again from the device in place of the one kept in memory; a
     * bundle that no longer loads stays dropped.
     */
    public void refresh(String bundleId) {
        loadedBundles.remove(bundleId);
        try {
            loadBundleSync(bundleId, null);
        } catch (CacheException e) {
            CommonUtils.logSdk("bundle refresh failed: " + bundleId);
        }
    }

    /** Drops the bundle of the id kept in memory; null when none was kept. */
    public MPBundle removeBundle(String bundleId) {
        return bundleId == null ? null : loadedBundles.remove(bundleId);
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parsePart(pa[i]) : 0;
            long vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
