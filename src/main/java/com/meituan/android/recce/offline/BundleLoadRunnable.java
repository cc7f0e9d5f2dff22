/*
 * Picks a ready local copy of a bundle and hands its path to the listener, or starts loading when
 * none is found. Candidate versions come from the bundle info in preference order. Bundles from
 * the cache manager, the presets and the file registry are gathered into one list, and the first
 * candidate version with a ready matching bundle wins. A hit is reported to the listener on the
 * main thread and logged as a preset or realtime cache success. A miss builds a
 * ResourceReadyAggregator and starts preset and loader fetches that report into it.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDLoader;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.android.recce.offline.loader.ResourceReadyListener;

import java.util.ArrayList;
import java.util.List;

public final class BundleLoadRunnable implements Runnable {
    public final RecceOfflineBundleInfo bundleInfo;
    public final Context context;
    public final String bundleName;
    public final ResourceReadyListener loaderCallback;
    /**
     * Start time of the load, passed on to the success reports and to each aggregator and ready
     * callback built on a miss.
     */
    public final long startTime;

    public BundleLoadRunnable(RecceOfflineBundleInfo bundleInfo, Context context, String bundleName, ResourceReadyListener loaderCallback, long startTime) {
        this.bundleInfo = bundleInfo;
        this.context = context;
        this.bundleName = bundleName;
        this.loaderCallback = loaderCallback;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        RecceOfflineBundle result = null;
        List<String> versions = this.bundleInfo.getVersion(this.context);
        List<String> candidateVersions = this.bundleInfo.getVersion(this.context);

        // With no candidate versions, result stays null, so the miss branch below runs.
        if (candidateVersions == null || candidateVersions.size() == 0) {
            result = null;
        } else {
            // Order of addition only breaks ties: for a given version, a cached bundle is checked
            // before a preset, and a preset before a registry file.
            List<RecceOfflineBundle> available = new ArrayList<>();

            List<? extends RecceOfflineBundle> bundlesMoshi = BundleCacheManager.listBundlesSafe(this.context, this.bundleName);
            if (bundlesMoshi != null && bundlesMoshi.size() > 0) {
                available.addAll(bundlesMoshi);
            }

            List<? extends RecceOfflineBundle> bundles = RecceOfflineFilePreset.listPresets(this.context, this.bundleName);
            if (bundles != null && bundles.size() > 0) {
                available.addAll(bundles);
            }

            List<? extends RecceOfflineBundle> bundlesFile = OfflineFileRegistry.listExistingFiles(this.bundleName);
            if (bundlesFile != null && bundlesFile.size() > 0) {
                available.addAll(bundlesFile);
            }

            if (available.size() == 0) {
                result = null;
            } else {
                // The outer loop runs over versions, so version order beats source order. With
                // candidates 2.0 then 1.0, a ready 2.0 preset wins over a ready 1.0 cached copy.
                loop:
                for (String version : candidateVersions) {
                    for (RecceOfflineBundle bundle : available) {
                        if (TextUtils.equals(bundle.getVersion(), version) && bundle.isReady(this.context)) {
                            result = bundle;
                            break loop;
                        }
                    }
                }
            }
        }

        if (result != null) {
            ResourceReadyCallback.RecceOfflineSource source;

            // Only presets are labelled PRESET; registry files and every other bundle type are
            // labelled NET.
            if (result instanceof RecceOfflineFile2) {
                source = ResourceReadyCallback.RecceOfflineSource.NET;
            } else if (result instanceof RecceOfflineFilePreset) {
                source = ResourceReadyCallback.RecceOfflineSource.PRESET;
            } else {
                source = ResourceReadyCallback.RecceOfflineSource.NET;
            }

            result.toString();

            result.markUsed();

            String path = result.getPath(this.context);
            String version = result.getVersion();

            // The listener is called directly when already on the main looper; otherwise the call
            // is posted through RecceOfflineLoader.mainHandler wrapped in a DeferredBundleLoad.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                this.loaderCallback.onReady(path, version, source);
            } else {
                RecceOfflineLoader.mainHandler.post(new DeferredBundleLoad(this.loaderCallback, path, version, source));
            }

            // The success report follows the same split: presets count as preset cache hits,
            // everything else as realtime cache hits.
            if (result instanceof RecceOfflineFilePreset) {
                OfflineReporter.reportPresetCacheSuccess(this.bundleName, result.getVersion(), this.startTime, RecceOfflineLoader.managerType);
            } else {
                OfflineReporter.reportRealtimeCacheSuccess(this.bundleName, result.getVersion(), startTime, RecceOfflineLoader.managerType);
            }
        } else {
            // Marks when the fallback began; it is passed together with startTime to each ready
            // callback built below.
            long now = System.currentTimeMillis();
            // In cache_only mode no resource is requested by name and version. Only the listed
            // preset versions and the loader's resource list are tried, unlike the other branch,
            // which also asks the loader for the first candidate version.
            if (TextUtils.equals(this.bundleInfo.getMode(), "cache_only")) {
                ResourceReadyAggregator callback = new ResourceReadyAggregator(this.context, this.bundleName, this.loaderCallback, this.startTime, RecceOfflineManagerType.Horn);
                callback.setReportEnabled(true);
                callback.reportStart();
                RmpReadyCallbackA pair = new RmpReadyCallbackA(callback, this.context, this.bundleName, this.startTime, now);
                RecceOfflinePresets.loadSpecifiedVersions(this.context, this.bundleName, versions, pair);
                DDLoader loader = DDLoaderManager.getLoader("wasai");
                boolean[] flag = {false};
                loader.fetchResources(new PresetResourceListener(pair, flag, versions, this.bundleName));
            } else {
                // The first entry is treated as the most preferred version and is the only one
                // requested from the loader by name.
                String firstVersion = versions.get(0);
                ResourceReadyAggregator callback = new ResourceReadyAggregator(this.context, this.bundleName, this.loaderCallback, this.startTime, RecceOfflineManagerType.Horn);
                // In this branch three requests report into one aggregator: the first-version
                // load, the loader's resource list and the preset load. raiseThreshold is called
                // only here.
                callback.raiseThreshold();
                callback.setReportEnabled(true);
                callback.reportStart();

                RmpReadyCallbackB pair = new RmpReadyCallbackB(callback, this.context, this.bundleName, this.startTime, now);
                RmpReadyCallbackC rmpPair = new RmpReadyCallbackC(callback, this.context, this.bundleName, this.startTime, now);
                // Requests the first version directly; its result reaches the aggregator through
                // SpecifiedResourceListener and RmpReadyCallbackC.
                DDLoaderManager.getLoader("wasai").loadResource(this.bundleName, firstVersion, new DDLoadParams(0), new SpecifiedResourceListener(firstVersion, rmpPair, this.context));
                DDLoader defaultLoad = DDLoaderManager.getLoader("wasai");
                boolean[] flagLoad = {false};
                defaultLoad.fetchResources(new PresetResourceListener(pair, flagLoad, versions, this.bundleName));
                RecceOfflinePresets.loadSpecifiedVersions(this.context, this.bundleName, versions, pair);
            }
        }
    }
}
