/*
 * Resolves the bundle file for a business id. It gets candidate versions from the bundle info,
 * then looks for a local bundle of one of those versions that isAvailable reports ready. A hit is
 * marked used, its path is delivered on the main thread, and the request is reported as a preset
 * or realtime cache success. With no usable hit the load continues in BundleLoadRunnable, which
 * runs on a background task when load is called on the main thread. An empty candidate list ends
 * in a failure callback.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.recce.offline.loader.ResourceReadyListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RecceOfflineLoader {

    /**
     * Delivers callbacks on the main thread when load runs on another thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tag passed to every report that load makes.
     */
    public static final RecceOfflineManagerType managerType = RecceOfflineManagerType.Horn;

    /**
     * 先在本地查找已就绪的候选版本，命中则直接回调路径；否则异步执行加载流程
     */
    public static void load(
            Context context, String bid,
            RecceOfflineBundleInfo offlineBundle, ResourceReadyListener resourceReadyListener) {

        Objects.toString(offlineBundle);
        String originVersion = offlineBundle.getOriginVersion();
        OfflineReporter.reportRequestStart(context, bid, originVersion, managerType);
        long start = System.currentTimeMillis();

        // A null or empty list ends the request: "versions is null" is delivered on the main
        // thread and a fail report is made with an empty version.
        List<String> versions = offlineBundle.getVersion(context);
        if (versions == null || versions.size() == 0) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                resourceReadyListener.onFailure("versions is null");
            } else {
                mainHandler.post(new CallbackRunnable(resourceReadyListener, "versions is null"));
            }
            OfflineReporter.reportRequestFail(bid, "", managerType);
            return;
        }

        RecceOfflineBundle cache = null;
        if (versions.size() != 0) {
            ArrayList offlineResources = RecceOfflineUtils.collectResources(context, bid);
            if (offlineResources.size() != 0) {
                // The outer loop runs over versions, so priority follows the versions list, not
                // the resource list. With versions ["3.0", "2.0"] and ready local copies of both,
                // 3.0 is chosen.
                for (String version : versions) {
                    Iterator iterator = offlineResources.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        RecceOfflineBundle recceOfflineBundle = (RecceOfflineBundle) iterator.next();
                        if (TextUtils.equals(recceOfflineBundle.getVersion(), version) && recceOfflineBundle.isAvailable()) {
                            cache = recceOfflineBundle;
                            break;
                        }
                    }
                    if (cache != null) {
                        break;
                    }
                }
            }
        }

        if (cache != null) {
            // A hit with an empty path falls through to the full load below.
            String filePath = cache.getPath(context);
            if (!TextUtils.isEmpty(filePath)) {
                ResourceReadyCallback.RecceOfflineSource recceOfflineSource;
                // Net-downloaded files report NET_CACHE and preset copies PRESET_CACHE; any other
                // bundle type also counts as NET_CACHE.
                if (cache instanceof RecceOfflineFile2) {
                    recceOfflineSource = ResourceReadyCallback.RecceOfflineSource.NET_CACHE;
                } else if (cache instanceof RecceOfflineFilePreset) {
                    recceOfflineSource = ResourceReadyCallback.RecceOfflineSource.PRESET_CACHE;
                } else {
                    recceOfflineSource = ResourceReadyCallback.RecceOfflineSource.NET_CACHE;
                }

                cache.toString();
                // Marked used before the callback, so deleteFile refuses to remove the file
                // while it is in use.
                cache.markUsed();
                String version2 = cache.getVersion();
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    resourceReadyListener.onReady(filePath, version2, recceOfflineSource);
                } else {
                    mainHandler.post(new DeferredBundleLoad(resourceReadyListener, filePath, version2, recceOfflineSource));
                }
                if (cache instanceof RecceOfflineFilePreset) {
                    OfflineReporter.reportPresetCacheSuccess(bid, cache.getVersion(), start, managerType);
                } else {
                    OfflineReporter.reportRealtimeCacheSuccess(bid, cache.getVersion(), start, managerType);
                }
                return;
            }
        }

        // No usable local copy was found; the runnable carries the same start time into the
        // remaining load.
        BundleLoadRunnable runnable = new BundleLoadRunnable(offlineBundle, context, bid, resourceReadyListener, start);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            RunnableAsyncTask runnableAsyncTask = new RunnableAsyncTask(runnable);
            runnableAsyncTask.executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
        } else {
            runnable.run();
        }
    }
}
