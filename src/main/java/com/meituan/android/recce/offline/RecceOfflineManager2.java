/*
 * Resolves a local path for a named offline bundle. loadResource serves the first available local
 * copy. Failing that, loadResourceFromNet runs off the main thread, re-checks local caches, then
 * starts a remote load and two preset loads that all report into one ResourceReadyAggregator.
 * prefetchBundle checks local copies the same way and downloads whitelisted versions the cache
 * lacks. notifySuccess and notifyFailed deliver on the main thread: there they check and set a
 * caller-supplied one-element flag before calling back, and elsewhere they post a task carrying
 * that flag to mainHandler. loadingTasks holds the pending fetch handler for each bundle name.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDLoader;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class RecceOfflineManager2 {
    /**
     * Main-looper handler used to deliver callbacks on the main thread and to schedule the fetch
     * timeout in loadResourceFromNet.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending remote loads keyed by bundle name; a second remote load for the same name replaces
     * the earlier entry, because put overwrites.
     */
    public static final ConcurrentHashMap<String, ResourceMatchCallback> loadingTasks = new ConcurrentHashMap<>();

    /**
     * Every OfflineReporter call in this class receives this value, through local copies.
     */
    public static final RecceOfflineManagerType managerType = RecceOfflineManagerType.Horn;

    /**
     * A null bean is ignored. The start time is taken before any thread hop, so reported durations
     * include time spent waiting on the executor. On the main thread the work goes to the executor
     * from com.sankuai.android.jarvis.c.u(); otherwise it runs inline on the caller's thread.
     */
    public static void prefetchBundle(Context context, RecceOfflineHornBusinessBean bean) {
        if (bean == null) {
            return;
        }
        bean.getBundleName();
        OfflineUtils.logList(bean.getWhiteList());

        long start = System.currentTimeMillis();
        if (isMainThread()) {
            new AsyncTask<Void, Object, Object>() {
                @Override
                protected Object doInBackground(Void[] objects) {
                    prefetchResources(context, bean.getBundleName(), bean, start);
                    return null;
                }
            }.executeOnExecutor(com.sankuai.android.jarvis.c.u());
        } else {
            prefetchResources(context, bean.getBundleName(), bean, start);
        }
    }

    /**
     * Gathers bundles from BundleCacheManager.filterBundlesByHorn plus file presets, orders them
     * default version first, and reports their versions. If prefetch is enabled, it then downloads
     * whitelisted versions not yet cached. It always finishes by preparing offline presets for the
     * default version.
     */
    public static void prefetchResources(Context context, String bundleName, RecceOfflineHornBusinessBean bean, long start) {
        if (bean == null) {
            return;
        }

        ArrayList autoPrefetchBundles = new ArrayList<>();
        ArrayList localBundles = new ArrayList<>();

        // 1.本地bundle筛选
        List bundles = BundleCacheManager.filterBundlesByHorn(context, bundleName, bean);
        if (bundles != null && bundles.size() > 0) {
            localBundles.addAll(bundles);
        }

        // 2.本地preset文件
        ArrayList files = RecceOfflineFilePreset.listPresets(context, bundleName);
        if (files != null && files.size() > 0) {
            localBundles.addAll(files);
        }

        // 3.校验本地bundle，收集版本
        ArrayList localVersions = new ArrayList<>();
        if (localBundles.size() > 0) {
            ArrayList sorted = RecceOfflineUtils.sortForBean(localBundles, bean);
            Iterator<RecceOfflineBundle> it = sorted.iterator();
            while (it.hasNext()) {
                RecceOfflineBundle bundle = it.next();
                // The result of isReady is not used, so every sorted bundle's version goes into
                // localVersions whether or not it is ready.
                bundle.isReady(context);
                localVersions.add(bundle.getVersion());
            }
        }

        // 本地bundle版本
        OfflineUtils.reportPrefetchSuccess(bundleName, localVersions, start);

        if (bean.isEnablePrefetch()) {
            // 尝试自动预取
            try {
                // Example: cached versions [1.0, 1.1] and white list [1.1, 1.2] give needList
                // [1.2], so one ResourceNameVersion is built with this bundle name and version
                // 1.2.
                ArrayList cacheList = BundleCacheManager.listBundlesSafe(context, bundleName);
                List needList = diffVersions(cacheList, bean.getWhiteList());
                ArrayList needBundles = new ArrayList();
                if (needList != null && needList.size() != 0) {
                    Iterator it = needList.iterator();
                    while (it.hasNext()) {
                        String version = (String) it.next();
                        ResourceNameVersion.a_2 builder = new ResourceNameVersion.a_2();
                        builder.b(bundleName);
                        builder.c(version);
                        needBundles.add(builder.a());
                    }
                }
                autoPrefetchBundles.addAll(needBundles);
            } catch (Exception e) {
                e.getMessage();
            }

            autoPrefetchBundles.toString();

            if (autoPrefetchBundles.size() != 0) {
                List versions = new ArrayList<>();
                Iterator it = autoPrefetchBundles.iterator();
                while (it.hasNext()) {
                    versions.add(((ResourceNameVersion) it.next()).version);
                }
                long start2 = System.currentTimeMillis();
                // Only successful downloads are reported, with both the overall start and the
                // download start; failures are dropped.
                ResourceReadyCallback prefetchCallback = new ResourceReadyCallback() {
                    @Override
                    public void onFailure(String s) {
                    }

                    @Override
                    public void onReady(String s, String version, ResourceReadyCallback.RecceOfflineSource source) {
                        OfflineUtils.reportPrefetchPrepare(bundleName, version, start, start2);
                    }
                };
                DDLoader loader = DDLoaderManager.getLoader("wasai");
                if (autoPrefetchBundles.size() != 0) {
                    loader.c(autoPrefetchBundles, new DDLoadParams(0), new ResourceDownloadCallback(prefetchCallback, context));
                }
            }
        }

        // Runs whether or not prefetch is enabled, after any download has only been started.
        RecceOfflinePresets.prepareOfflinePresets(context, bundleName, bean.getDefaultVersion());
    }

    /**
     * 返回下发版本中本地缓存没有的版本
     */
    public static List diffVersions(ArrayList cacheList, List deliveryList) {
        if (cacheList != null) {
            cacheList.size();
        }
        if (deliveryList != null) {
            deliveryList.size();
        }
        // Cases: a null or empty cache returns deliveryList itself, possibly null. A non-empty
        // cache with a null or empty deliveryList returns null. Otherwise a new list keeps
        // delivery order. Cache entries must be RecceOfflineFile2 or the cast throws. Example:
        // cache [1.0] and delivery [1.0, 2.0] give [2.0].
        if (cacheList != null && cacheList.size() != 0) {
            List cacheVersionList = new ArrayList();
            Iterator it = cacheList.iterator();
            while (it.hasNext()) {
                cacheVersionList.add(((RecceOfflineFile2) it.next()).getVersion());
            }
            List diffList = null;
            if (deliveryList != null && deliveryList.size() != 0) {
                diffList = new ArrayList();
                Iterator it2 = deliveryList.iterator();
                while (it2.hasNext()) {
                    String s = (String) it2.next();
                    if (!cacheVersionList.contains(s)) {
                        diffList.add(s);
                    }
                }
            }
            return diffList;
        }
        return deliveryList;
    }

    /**
     * Builds one ResourceNameVersion from rs and rev and passes it to the loader's f method; any
     * exception is swallowed.
     */
    public static void preloadResource(String rs, String rev) {
        try {
            DDLoader loader = DDLoaderManager.getLoader("wasai");
            ArrayList list = new ArrayList();
            ResourceNameVersion.a_2 builder = new ResourceNameVersion.a_2();
            builder.b(rs);
            builder.c(rev);
            list.add(builder.a());
            loader.f(list);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 线程安全的错误回调，确保只回调1次
     */
    public static void notifyFailed(boolean[] reply, ResourceReadyCallback recceListener, String message) {
        // Only calls that share the same array are limited to one delivery, as reply2 is shared in
        // loadResourceFromNet; a fresh array limits nothing beyond that single call.
        if (isMainThread()) {
            if (reply[0]) {
                return;
            }
            reply[0] = true;
            recceListener.onFailure(message);
        } else {
            mainHandler.post(new OnceTimeoutCallback(reply, recceListener, message));
        }
    }

    /**
     * 线程安全的成功回调，确保只回调1次
     */
    public static void notifySuccess(boolean[] reply, ResourceReadyCallback callback, String path, String version, ResourceReadyCallback.RecceOfflineSource source) {
        // Off the main thread, delivery happens later through mainHandler, possibly after this
        // method returns.
        if (isMainThread()) {
            if (reply[0]) {
                return;
            }
            reply[0] = true;
            callback.onReady(path, version, source);
        } else {
            mainHandler.post(new OnceResourceReadyTask(reply, callback, path, version, source));
        }
    }

    /**
     * 加载资源，先查本地缓存，满足条件则返回，否则远程加载
     */
    public static void loadResource(final Context context, final String bundleName, final ResourceReadyCallback resourceReadyCallback) {
        HashMap<String, List<RecceOfflineFile>> entries = OfflineFileRegistry.registry;
        final long startTime = System.currentTimeMillis();
        final RecceOfflineManagerType managerType = RecceOfflineManager2.managerType;
        // The start is reported before validation, so an empty bundleName yields both a start and
        // a fail report.
        OfflineReporter.reportRequestStart(context, bundleName, "", managerType);

        // 1.业务入参校验
        if (TextUtils.isEmpty(bundleName)) {
            notifyFailed(new boolean[]{false}, resourceReadyCallback, "businessId is null");
            OfflineReporter.reportRequestFail(bundleName, "", managerType);
            return;
        }

        // 2.先查看本地文件满不满足条件
        ArrayList localList = collectLocalResources(context, bundleName);
        RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean(bundleName);
        // With caching disabled this pass is skipped, and loadResourceFromNet skips its local
        // checks as well.
        if (!businessBean.isDisableCache()) {
            RecceOfflineBundle localBundle = null;
            if (localList.size() != 0) {
                Iterator it = RecceOfflineUtils.sortForBean(localList, businessBean).iterator();
                while (it.hasNext()) {
                    RecceOfflineBundle next = (RecceOfflineBundle) it.next();
                    // The first bundle in sorted order (default version first) that is available
                    // and has a non-empty path wins.
                    if (next.isAvailable() && !TextUtils.isEmpty(next.getPath(context))) {
                        localBundle = next;
                        break;
                    }
                }
            }

            if (localBundle != null) {
                // RecceOfflineFile2 entries count as NET_CACHE; every other bundle type, including
                // file presets and static bundles, counts as PRESET_CACHE.
                ResourceReadyCallback.RecceOfflineSource cacheSource = localBundle instanceof RecceOfflineFile2
                        ? ResourceReadyCallback.RecceOfflineSource.NET_CACHE
                        : ResourceReadyCallback.RecceOfflineSource.PRESET_CACHE;
                localBundle.markUsed();
                notifySuccess(new boolean[]{false}, resourceReadyCallback, localBundle.getPath(context), localBundle.getVersion(), cacheSource);
                if (cacheSource == ResourceReadyCallback.RecceOfflineSource.NET_CACHE) {
                    OfflineReporter.reportRealtimeCacheSuccess(bundleName, localBundle.getVersion(), startTime, managerType);
                } else {
                    OfflineReporter.reportPresetCacheSuccess(bundleName, localBundle.getVersion(), startTime, managerType);
                }
                return;
            }
        }

        // 3.本地没有可用资源，在后台线程继续加载
        if (isMainThread()) {
            new AsyncTask<Void, Object, Object>() {
                @Override
                protected Object doInBackground(Void[] objects) {
                    loadResourceFromNet(context, bundleName, resourceReadyCallback, startTime);
                    return null;
                }
            }.executeOnExecutor(com.sankuai.android.jarvis.c.u());
        } else {
            loadResourceFromNet(context, bundleName, resourceReadyCallback, startTime);
        }

    }

    public static void loadResourceFromNet(final Context context, final String bundleName, final ResourceReadyCallback resourceReadyCallback, final long startTime) {
        HashMap<String, List<RecceOfflineFile>> entries = OfflineFileRegistry.registry;

        // Tries three things in order. First the same local list as loadResource, this time
        // requiring isReady. Then cached bundles capped at the highest white-list version. Last,
        // remote and preset loading, all feeding resultHolder.
        final RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean(bundleName);

        // 尝试本地加载
        if (!businessBean.isDisableCache()) {
            ArrayList list = collectLocalResources(context, bundleName);
            list = RecceOfflineUtils.sortForBean(list, RecceOfflineHornManager.getInstance().getBusinessBean(bundleName));
            // Unlike loadResource, this pass accepts a bundle only when isReady returns true, not
            // isAvailable plus a non-empty path.
            if (tryLocalCache(context, bundleName, list, resourceReadyCallback, startTime)) return;

            ArrayList cacheList = BundleCacheManager.listBundlesSafe(context, bundleName);
            if (cacheList != null && cacheList.size() > 0) {
                // 取最高版本号，没有则不限制
                List whiteList = businessBean.getWhiteList();
                // Sorts the bean's own white list in place and takes its first element as the cap.
                // An empty list leaves the cap empty, so no entry is removed. With cap 2.0, cached
                // 2.1 is dropped (compareVersions returns 1) and 1.9 is kept.
                Collections.sort(whiteList, DescendingStringComparator.INSTANCE);
                String maxVersion = "";
                if (whiteList.size() > 0) {
                    maxVersion = (String) whiteList.get(0);
                }

                Iterator it = cacheList.iterator();
                while (it.hasNext() && !TextUtils.isEmpty(maxVersion)) {
                    if (RecceOfflineUtils.compareVersions(((RecceOfflineFile2) it.next()).getVersion(), maxVersion) > 0) {
                        it.remove();
                    }
                }

                // This list is not re-sorted, so listBundlesSafe's order decides which ready
                // bundle wins.
                if (tryLocalCache(context, bundleName, cacheList, resourceReadyCallback, startTime)) return;
            }
        }

        // Separates time spent on local checks, measured from startTime, from remote and preset
        // loading in the success reports.
        final long fetchStartTime = System.currentTimeMillis();

        // 远程加载
        final RecceOfflineManagerType managerType = RecceOfflineManager2.managerType;
        final ResourceReadyAggregator resultHolder = new ResourceReadyAggregator(context, bundleName, resourceReadyCallback, startTime, managerType);

        resultHolder.setReportEnabled(true);
        resultHolder.raiseThreshold();
        resultHolder.reportStart();

        // 包装，统一上报
        final ResourceReadyCallback wrapperCb = new ResourceReadyCallback() {
            @Override
            public void onReady(String localPath, String version, ResourceReadyCallback.RecceOfflineSource source) {
                resultHolder.onReady(localPath, version, source);
                OfflineReporter.reportRemoteSuccess(bundleName, version, startTime, fetchStartTime, managerType);
            }

            @Override
            public void onFailure(String reason) {
                resultHolder.onFailure(reason);
                OfflineReporter.reportRemoteFail(bundleName, managerType);
            }
        };

        List buss = businessBean.getWhiteList();
        // A null or empty result fails with white_list_null and starts no download.
        ArrayList cacheList = BundleCacheManager.getBundles(context, buss, bundleName);
        if (cacheList != null && cacheList.size() != 0) {
            cacheList = RecceOfflineUtils.sortForBean(cacheList, businessBean);
            cacheList.toString();
            RecceOfflineBundle matched = null;
            Iterator<RecceOfflineBundle> it = cacheList.iterator();
            while (it.hasNext()) {
                RecceOfflineBundle c = it.next();
                // The first ready bundle in default-first order is delivered at once as NET_CACHE,
                // with no download.
                if (c.isReady(context)) {
                    matched = c;
                    break;
                }
            }

            if (matched != null) {
                matched.toString();
                matched.markUsed();
                notifySuccess(new boolean[]{false}, wrapperCb, matched.getPath(context), matched.getVersion(), ResourceReadyCallback.RecceOfflineSource.NET_CACHE);
            } else if (!businessBean.isDowngradeWhenNoOffline()) {
                // The same reply2 array goes to the timeout task and to both fetch handlers.
                final boolean[] reply2 = {false};

                // 超时补偿
                final com.meituan.android.mrn.engine.v timeoutCallback = new com.meituan.android.mrn.engine.v(reply2, wrapperCb, 1);
                // Fires after businessBean.getTimeOut() milliseconds on the main thread.
                mainHandler.postDelayed(timeoutCallback, businessBean.getTimeOut());
                RecceOfflineManager2.loadingTasks.put(bundleName, new FetchResultHandler(context, timeoutCallback, wrapperCb, bundleName, cacheList, reply2));

                // After sortForBean, the first entry is the default version when present; that
                // version is the one requested from the loader.
                final String version = ((RecceOfflineBundle) cacheList.get(0)).getVersion();
                // One counter is shared by the list fetch and the direct load callbacks.
                final LoadCompletionCounter count = new LoadCompletionCounter(new FetchCompletionHandler(context, timeoutCallback, wrapperCb, bundleName, cacheList, reply2));
                DDLoaderManager.getLoader("wasai").fetchResources(new HornListLoadCallback(context, count, bundleName, version));
                DDLoaderManager.getLoader("wasai").loadResource(bundleName, version, new DDLoadParams(0), new ResourceFallbackCallback(count, context));
            } else {
                notifyFailed(new boolean[]{false}, wrapperCb, "remote_no_cache");
            }

        } else {
            notifyFailed(new boolean[]{false}, wrapperCb, "white_list_null");
        }

        // Both preset loads run after every branch above, including immediate failures and a cache
        // hit, so resultHolder may receive several results for one request.
        RecceOfflinePresets.loadPresetsForVersion(context, bundleName, businessBean.getDefaultVersion(), new ResourceReadyCallback() {
            @Override
            public void onReady(String localPath, String version, ResourceReadyCallback.RecceOfflineSource source) {
                resultHolder.onReady(localPath, version, source);
                OfflineReporter.reportPresetSuccess(bundleName, version, startTime, fetchStartTime, managerType);
            }

            @Override
            public void onFailure(String errorMessage) {
                resultHolder.onFailure(errorMessage);
                OfflineReporter.reportPresetFail(bundleName, managerType);
            }
        });

        PresetBundleManager.loadPresetBundleAsync(context, bundleName, new PresetBundleManager.PresetCallback() {
            @Override
            public void onSuccess(StaticOfflineBundle bundle) {
                resultHolder.onReady(bundle.getPath(context), bundle.getVersion(), ResourceReadyCallback.RecceOfflineSource.PRESET);
                OfflineReporter.reportPresetSuccess(bundleName, bundle.getVersion(), startTime, fetchStartTime, managerType);
            }

            @Override
            public void onFailure(String s) {
                resultHolder.onFailure(s);
                OfflineReporter.reportPresetFail(bundleName, managerType);
            }
        });
    }

    /**
     * Delivers the first ready bundle in list order and returns true after reporting it. Returns
     * false when the list is empty or nothing is ready. The source is chosen as in loadResource.
     */
    public static boolean tryLocalCache(final Context context, final String bundleName, ArrayList list, final ResourceReadyCallback recceListener, final long startTime) {
        HashMap<String, List<RecceOfflineFile>> entries = OfflineFileRegistry.registry;

        final RecceOfflineManagerType managerType = RecceOfflineManager2.managerType;
        if (list.size() > 0) {
            Iterator it = list.iterator();

            boolean succFlag = false;
            while (it.hasNext()) {
                final RecceOfflineBundle recceOfflineFile = (RecceOfflineBundle) it.next();
                if (recceOfflineFile.isReady(context)) {
                    ResourceReadyCallback.RecceOfflineSource source = recceOfflineFile instanceof RecceOfflineFile2
                            ? ResourceReadyCallback.RecceOfflineSource.NET_CACHE
                            : ResourceReadyCallback.RecceOfflineSource.PRESET_CACHE;
                    recceOfflineFile.markUsed();
                    notifySuccess(new boolean[]{false}, recceListener, recceOfflineFile.getPath(context),
                            recceOfflineFile.getVersion(), source);
                    succFlag = true;
                    if (source == ResourceReadyCallback.RecceOfflineSource.NET_CACHE) {
                        OfflineReporter.reportRealtimeCacheSuccess(bundleName, recceOfflineFile.getVersion(), startTime, managerType);
                    } else {
                        OfflineReporter.reportPresetCacheSuccess(bundleName, recceOfflineFile.getVersion(), startTime, managerType);
                    }
                    break;
                }
            }

            return succFlag;
        }

        return false;
    }

    /**
     * A missing resource, name or local path counts as one failed load on count, if count is
     * present. Otherwise it passes the local path, name, version and md5 to updateBundleConfig,
     * and ResourceInstallCallback reports the outcome to count. Version and md5 are not checked
     * here.
     */
    public static void installResource(Context context, @Nullable @org.jetbrains.annotations.Nullable DDResource resource, LoadCompletionCounter count) {
        if (resource == null || TextUtils.isEmpty(resource.getName()) || TextUtils.isEmpty(resource.getLocalPath())) {
            if (count != null) count.onLoaded(false);
            return;
        }

        final String name = resource.getName();
        final String version = resource.getVersion();

        BundleCacheManager.updateBundleConfig(context, resource.getLocalPath(), name, version, resource.getMd5(), new ResourceInstallCallback(context, count, name, version));
    }

    /**
     * Returns an unsorted union, in this order: white-listed cached bundles, file presets, then
     * static preset bundles. A null bean skips only the cached bundles. Unlike
     * RecceOfflineUtils.collectResources, it filters by the white list and omits registry files.
     */
    public static ArrayList collectLocalResources(Context context, String bundleName) {
        ArrayList result = new ArrayList();

        // 拉本地bundle包
        RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean(bundleName);
        if (businessBean != null) {
            ArrayList bundles = BundleCacheManager.getBundles(context, businessBean.getWhiteList(), bundleName);
            if (bundles != null && bundles.size() > 0) {
                result.addAll(bundles);
            }
        }

        // 拉FilePreset
        ArrayList files = RecceOfflineFilePreset.listPresets(context, bundleName);
        if (files != null && files.size() > 0) {
            result.addAll(files);
        }

        // 拉静态包
        ArrayList staticBundles = PresetBundleManager.loadPresetBundle(context, bundleName);
        if (staticBundles != null && staticBundles.size() > 0) {
            result.addAll(staticBundles);
        }

        return result;
    }

    /**
     * 判断当前是否在主线程
     */
    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    public interface ResourceMatchCallback {
        void onMatched(RecceOfflineBundle bundle);
    }
}
