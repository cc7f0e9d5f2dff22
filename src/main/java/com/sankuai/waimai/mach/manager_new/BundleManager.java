package com.sankuai.waimai.mach.manager_new;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.common.MachInitParams;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager.load.LoadException;
import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoQueue;
import com.sankuai.waimai.mach.manager_new.ioq.DeletePackageTask;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;
import com.sankuai.waimai.mach.manager_new.monitor.MonitorReporter;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bundle.BundleLoadOptions;

import java.util.Map;
import java.util.Set;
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
    /** The app holds no preset of the name: the caller reports the load's own failure instead. */
    private static final int ERROR_NO_PRESET = 17903;

    private static volatile BundleManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, MPBundle> loadedBundles = new ConcurrentHashMap<>();
    /** The ids that a refresh of all reads again: those of the bundles kept in memory. */
    public final Set<String> refreshKeys = loadedBundles.keySet();
    private volatile MachInitParams initParams;
    private volatile BundleIoQueue ioQueue;
    private final MonitorManager monitorManager = new MonitorManager();
    /** The ids whose load is under way, each with the time (elapsed realtime) its load began. */
    private final Map<String, Long> loadingSince = new ConcurrentHashMap<>();

    public interface LoadCallback extends BundleCallbacks.MPBundleCallback {
    }

    /** The callback of a load that takes the bundle's stored older version. */
    public interface LoadOptions extends BundleCallbacks.MPBundleCallback {
    }

    /**
     * Follows a sub-bundle's load: when its own load failed and the app's preset of it is found,
     * answers whether that preset will do; a preset refused fails the load with 17901.
     */
    public interface LoadListener {
        boolean onPresetFound(MPBundle bundle);
    }

    /** Where the bundle loads are reported. */
    public MonitorManager getMonitorManager() {
        return monitorManager;
    }

    /** The id's load is over, whatever its outcome. */
    public void finishLoading(String bundleId) {
        if (bundleId != null) {
            loadingSince.remove(bundleId);
        }
    }

    /** A load by id ended with its bundle. */
    public void onBundleLoaded(String bundleId) {
        finishLoading(bundleId);
    }

    /**
     * The part of a caller's wait, begun at startTime, that passed before the manager began the
     * id's load; 0 when no load of the id is under way.
     */
    public long computeSyncTime(long startTime, String bundleId) {
        Long since = bundleId == null ? null : loadingSince.get(bundleId);
        return since == null ? 0 : Math.max(0, since - startTime);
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
                loadingSince.put(bundleId, SystemClock.elapsedRealtime());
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
                finishLoading(bundleId);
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

    /**
     * The app's preset of the bundle, read on the calling thread: the result holds the bundle, or
     * 17903 as its preset error code when the app holds none.
     */
    public LoadBundleResult loadPresetBundle(String bundleName) {
        try {
            return new LoadBundleResult(readPreset(bundleName), 0, 0);
        } catch (CacheException e) {
            return new LoadBundleResult(null, 0, ERROR_NO_PRESET);
        }
    }

    /**
     * A sub-bundle's load failed: tries the app's preset of it on the background executor. The
     * callback hears on the main thread; when no preset stands it hears the load's own error.
     */
    public void handleLoadFailure(String bundleName, LoadListener listener, LoadCallback callback, CacheException e) {
        CommonUtils.logSdk("sub bundle load failed, trying the preset | " + bundleName + " | " + e.getErrorType());
        TaskExecutor.execute(new LoadBundleTask(this, bundleName, listener, new ErrorDispatchCallback(callback, e)));
    }

    /** Loads the preset of a sub-bundle and posts its outcome to the callback on the main thread. */
    static void loadBundleInternal(BundleManager manager, String bundleName, LoadListener listener, ErrorDispatchCallback callback) {
        LoadBundleResult result = manager.loadPresetBundle(bundleName);
        MachBundle bundle = result.getMachBundle();
        if (bundle instanceof MPBundle) {
            MPBundle mpBundle = (MPBundle) bundle;
            if (listener == null || listener.onPresetFound(mpBundle)) {
                manager.mainHandler.post(new PresetLoadSuccessRunnable(mpBundle, callback));
            } else {
                manager.mainHandler.post(new PresetMismatchRunnable(mpBundle, callback));
            }
        } else {
            manager.mainHandler.post(new PresetLoadFailureRunnable(bundleName, callback, result));
        }
    }

    /**
     * A load by id failed with the error code: the app's preset of the bundle is handed over in
     * its place, else the callback hears the error.
     */
    public void onBundleLoadFailed(int errorCode, String source, String bundleId, String bundleName, long startTime,
            BundleCallbacks.MachBundleCallback callback) {
        finishLoading(bundleId);
        CommonUtils.logSdk("load by id failed | " + source + " | " + bundleId + " | " + errorCode
                + " | " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        deliverPresetOr(bundleName, new CacheException(errorCode), callback);
    }

    /** The bundle kept in memory under the info's name, or a result without one. */
    public LoadBundleResult loadCachedBundle(BundleInfo bundleInfo, boolean async) {
        MPBundle bundle = bundleInfo == null || bundleInfo.getName() == null ? null : loadedBundles.get(bundleInfo.getName());
        return bundle != null ? new LoadBundleResult(bundle, 0, 0) : new LoadBundleResult(null, ERROR_NOT_FOUND, 0);
    }

    /**
     * An async load by id failed and nothing was kept in memory: reports it, then hands over the
     * app's preset of the bundle, else the load's error.
     */
    static void handleAsyncLoadFailure(BundleManager manager, LoadException exception, String bundleName, String source,
            BundleInfo bundleInfo, long startTime, String bundleId, BundleCallbacks.MachBundleCallback callback) {
        CacheException error = toCacheException(exception);
        MonitorReporter.reportLoadFailure(manager.monitorManager, bundleId, bundleName, error.getErrorType());
        manager.onBundleLoadFailed(error.getErrorType(), source, bundleId,
                bundleInfo != null && bundleInfo.getName() != null ? bundleInfo.getName() : bundleName, startTime, callback);
    }

    private void deliverPresetOr(String bundleName, CacheException error, BundleCallbacks.MachBundleCallback callback) {
        MachBundle preset = loadPresetBundle(bundleName).getMachBundle();
        if (preset != null) {
            preset.setSyncLoad(false);
            callback.onSuccess(preset);
        } else {
            callback.onFailure(error);
        }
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
