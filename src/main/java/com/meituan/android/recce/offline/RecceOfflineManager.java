/*
 * Static entry points for finding and loading offline bundles of a business. findNewestBundle
 * first asks a plugin found through the service loader for the newest usable
 * wasai_finance_global_pay bundle. Failing that, it merges local resources with a preset, filters
 * them by the business bean's whitelist and default version, and returns version and biz data.
 * loadResourcePath and loadResourcePathWithInfo prefer the plugin and otherwise fall back to
 * RecceOfflineLoader. loadResourcePath uses fetchIfMissing when the bundle info is empty,
 * unparsable or has an invalid version.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.recce.bundle.BundleInfo2;
import com.meituan.android.recce.offline.loader.ResourceReadyListener;
import com.meituan.android.recce.utils.GsonUtils;
import com.meituan.android.recce.utils.RecceHornUtils;
import com.meituan.android.recce.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RecceOfflineManager {
    /**
     * Keyed by business name; an entry makes loadResourcePath call its onDone and skip every other
     * lookup.
     */
    public static final HashMap<String, OfflineCallback> presetCache = new HashMap<>();

    /**
     * Returns null when context is null, when no bundle is found, or when the chosen bundle's info
     * cannot be read.
     */
    public static BundleInfo2 findNewestBundle(Context context) {
        BundleInfo2 newestBundle;
        if (context != null && !TextUtils.isEmpty("wasai_finance_global_pay")) {
            RecceOfflineRustLoaderPlugin rustLoaderPlugin = findRustLoaderPlugin();
            // A non-null bundle from the plugin is returned at once, and local state is not
            // consulted.
            if (rustLoaderPlugin != null && (newestBundle = rustLoaderPlugin.getNewestAvailableBundle(context, "wasai_finance_global_pay")) != null) {
                return newestBundle;
            }
            ArrayList bundles = RecceOfflineUtils.collectResources(context, "wasai_finance_global_pay");
            // One-element array so that LatchedPresetListener can hand the preset version back
            // from its callback.
            String[] presetVersion = {null};
            PresetBundleManager.PresetInfo presetInfo = PresetBundleManager.readPresetInfo(context, "wasai_finance_global_pay");
            String presetPath;
            // A preset record whose path is non-empty and passes androidx.compose.animation.d.c is
            // added directly, with no loading.
            if (presetInfo != null && !TextUtils.isEmpty(presetPath = presetInfo.path) && androidx.compose.animation.d.c(presetPath)) {
                String md5 = presetInfo.md5;
                String localVersion = presetInfo.version;
                bundles.add(new StaticOfflineBundle("wasai_finance_global_pay", localVersion, presetPath, md5));
                // Re-sorting keeps the list newest first after the preset is appended.
                Collections.sort(bundles, new PresetVersionSortComparator());
                presetVersion[0] = localVersion;
            } else if (Looper.getMainLooper() != Looper.myLooper()) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                PresetBundleManager.loadPresetBundleAsync(context, "wasai_finance_global_pay", new LatchedPresetListener(countDownLatch, bundles, presetVersion, context));
                try {
                    countDownLatch.await(50L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // An interrupt only ends the wait; the search continues with the bundles
                    // collected so far.
                    e.getMessage();
                }
            } else {
                // On the main thread nothing blocks; preloadBundles is started and the preset is
                // left out of this search.
                PresetBundleManager.preloadBundles(context);
            }
            OfflineReporter.reportAvailableVersionStart(bundles);
            // With no candidates, the end of the search is reported with null before returning.
            if (bundles.size() == 0) {
                OfflineReporter.reportAvailableVersionEnd(null);
                return null;
            }
            RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean("wasai_finance_global_pay");
            // Allowed versions are the whitelist plus the default version, without duplicates. The
            // preset version found above is added too, so that preset is eligible.
            ArrayList allowedVersions = new ArrayList();
            if (businessBean != null) {
                if (businessBean.getWhiteList() != null) {
                    allowedVersions.addAll(businessBean.getWhiteList());
                }
                if (!TextUtils.isEmpty(businessBean.getDefaultVersion()) && !allowedVersions.contains(businessBean.getDefaultVersion())) {
                    allowedVersions.add(businessBean.getDefaultVersion());
                }
            }
            if (presetVersion[0] != null && !allowedVersions.contains(presetVersion[0])) {
                allowedVersions.add(presetVersion[0]);
            }
            Iterator it = bundles.iterator();
            RecceOfflineBundle firstValidBundle = null;
            RecceOfflineBundle bestBundle = null;
            // Tracks the first available bundle as a fallback and the strictly newest allowed one,
            // since compareVersions must return exactly 1. Example: with bundles 1.3.0, 1.2.0,
            // 1.1.0 and allowed {1.1.0, 1.2.0}, best is 1.2.0. With an empty allowed list, best
            // stays null and the first bundle, 1.3.0, is used.
            while (it.hasNext()) {
                RecceOfflineBundle bundle = (RecceOfflineBundle) it.next();
                if (bundle.isAvailable()) {
                    if (firstValidBundle == null) {
                        firstValidBundle = bundle;
                    }
                    if (allowedVersions.contains(bundle.getVersion()) && (bestBundle == null || RecceOfflineUtils.compareVersions(bundle.getVersion(), bestBundle.getVersion()) == 1)) {
                        bestBundle = bundle;
                    }
                }
            }
            if (bestBundle == null) {
                bestBundle = firstValidBundle;
            }
            OfflineReporter.reportAvailableVersionEnd(bestBundle);
            if (bestBundle == null) {
                return null;
            }
            // The chosen bundle is marked used even if its info later proves unreadable and null
            // is returned.
            bestBundle.markUsed();
            // Cached info with non-null biz is preferred; otherwise the info is read again from
            // the bundle path.
            RecceOfflineInfo offlineInfo = bestBundle.getInfo(context);
            if (offlineInfo != null) {
                Map<String, Object> biz = offlineInfo.getBiz();
                if (biz != null) {
                    return new BundleInfo2(offlineInfo.getVersion(), biz);
                }
            }
            RecceOfflineInfo readOfflineInfo = RecceOfflineUtils.readOfflineInfo(context, bestBundle.getPath(context));
            if (readOfflineInfo == null) {
                return null;
            }
            String version = readOfflineInfo.getVersion();
            Map<String, Object> biz = readOfflineInfo.getBiz();
            return new BundleInfo2(version, biz);
        }
        return null;
    }

    /**
     * Takes the first plugin the service loader returns and sets a new empty RecceOfflineListener
     * on it as config provider on every call. Returns null when no plugin is registered.
     */
    public static RecceOfflineRustLoaderPlugin findRustLoaderPlugin() {
        List plugins = com.sankuai.meituan.serviceloader.c.load(RecceOfflineRustLoaderPlugin.class, null);
        if (plugins != null && plugins.size() > 0) {
            ((RecceOfflineRustLoaderPlugin) plugins.get(0)).setOfflineConfigProvider(new RecceOfflineListener() {
            });
            return (RecceOfflineRustLoaderPlugin) plugins.get(0);
        }
        return null;
    }

    /**
     * Without a cached business bean, a preset load and a Horn fetch run in parallel on the
     * executor from com.sankuai.android.jarvis.c.u(). Both feed one aggregator, whose reporting is
     * disabled before reportStart. With a bean, the readiness check goes through
     * OfflineLoadCallback instead.
     */
    public static void fetchIfMissing(Context context, ResourceReadyListener resourceReadyListener, String businessName) {
        if (RecceOfflineHornManager.getInstance().getBusinessBean(businessName) == null) {
            ResourceReadyAggregator resourceReadyAggregator = new ResourceReadyAggregator(context, businessName, resourceReadyListener, System.currentTimeMillis(), null);
            resourceReadyAggregator.setReportEnabled(false);
            resourceReadyAggregator.reportStart();
            new PresetLoadTask(context, resourceReadyAggregator, businessName).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
            new HornFetchTask(context, resourceReadyAggregator, businessName).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
            return;
        }
        RecceOfflineHornManager.getInstance().checkBusinessReady(context, businessName, new OfflineLoadCallback(context, resourceReadyListener, businessName));
    }

    public static void loadResourcePath(Context context, String businessName, String bundleInfoJson, ResourceReadyListener resourceReadyListener) {
        OfflineCallback offlineCallback = presetCache.get(businessName);
        if (offlineCallback != null) {
            offlineCallback.onDone();
            return;
        }
        RecceOfflineRustLoaderPlugin rustLoaderPlugin = findRustLoaderPlugin();
        // A true result from the plugin ends the call; false falls through to the local path.
        if (rustLoaderPlugin != null && rustLoaderPlugin.getRecceResourcePath(context, businessName, bundleInfoJson, resourceReadyListener)) {
            System.currentTimeMillis();
            return;
        }
        System.currentTimeMillis();
        if (TextUtils.isEmpty(bundleInfoJson)) {
            fetchIfMissing(context, resourceReadyListener, businessName);
            return;
        }
        // A null result and a version that fails isVersionValid both take the same fetchIfMissing
        // route.
        RecceOfflineBundleInfo recceOfflineBundleInfo = RecceHornUtils.parseConfig(context, bundleInfoJson, new BundleInfoTypeToken());
        if (recceOfflineBundleInfo == null) {
            fetchIfMissing(context, resourceReadyListener, businessName);
        } else if (!recceOfflineBundleInfo.isVersionValid(context)) {
            fetchIfMissing(context, resourceReadyListener, businessName);
        } else {
            RecceOfflineLoader.load(context, businessName, recceOfflineBundleInfo, resourceReadyListener);
        }
    }

    /**
     * Fails at once with "context is null". Otherwise it wraps version in a
     * RecceOfflineBundleInfo, serialises it with Gson for the plugin, and loads locally only if
     * the plugin declines.
     */
    public static void loadResourcePathWithInfo(Context context, String businessName, String version, ResourceReadyListener resourceReadyListener) {
        if (context == null) {
            resourceReadyListener.onFailure("context is null");
            return;
        }
        RecceOfflineBundleInfo recceOfflineBundleInfo = new RecceOfflineBundleInfo(version);
        RecceOfflineRustLoaderPlugin rustLoaderPlugin = findRustLoaderPlugin();
        if (rustLoaderPlugin != null && rustLoaderPlugin.getRecceResourcePath(context, businessName, GsonUtils.getGson().toJson(recceOfflineBundleInfo), resourceReadyListener)) {
            System.currentTimeMillis();
        } else {
            RecceOfflineLoader.load(context, businessName, recceOfflineBundleInfo, resourceReadyListener);
        }
    }

    /**
     * Runs preset preloading and then Horn bundle initialisation. Called from the main thread,
     * both steps move to a background AsyncTask so the caller is not blocked.
     */
    public static void prepareOfflineResources(Context context) {
        if (ThreadUtils.isMainThread()) {
            new AsyncTask<Void, Void, Void>() {
                @Override // android.os.AsyncTask
                public final Void doInBackground(Void[] params) {
                    PresetBundleManager.preloadBundles(context);
                    RecceOfflineHornManager.getInstance().initHornBundles(context);
                    return null;
                }
            }.executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
        } else {
            PresetBundleManager.preloadBundles(context);
            RecceOfflineHornManager.getInstance().initHornBundles(context);
        }
    }
}
