/*
 * Resolves an offline bundle path for a business id and delivers it to a ResourceReadyCallback on
 * the main thread. loadResource first gathers local candidates (registered files, cached bundles
 * and presets), sorts them and returns the first usable one. Only when none qualifies does it
 * start preset loading and a DDLoader request side by side, both feeding one
 * ResourceReadyAggregator. loadFromMercury builds the load parameters, attaches extra params
 * through reflection, and hands results to ResourceLoadListener2. notifyReady and notifyFailure
 * call back directly on the main thread and post to MAIN_HANDLER from any other thread.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.recce.offline.ResourceReadyCallback.RecceOfflineSource;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoader;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 离线包加载入口
 */
public final class RecceOfflineDivaLoader {

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Loaded by name in buildExtraParams; if the class or its (String, Object) constructor is
     * missing, that method returns null.
     */
    public static final String EXTRA_PARAMS_BEAN_CLASS = "com.meituan.met.mercury.load.bean.ExtraParamsBean";

    /**
     * Builds one bean per map entry, in map iteration order. Returns null for an empty map or for
     * any reflective failure. A null map throws, because size() is called outside the try block.
     */
    public static ArrayList buildExtraParams(HashMap<String, Object> hashMap) {
        if (hashMap.size() == 0) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            Constructor constructor = Class.forName(EXTRA_PARAMS_BEAN_CLASS).getConstructor(new Class[]{String.class, Object.class});
            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                arrayList.add(constructor.newInstance(new Object[]{entry.getKey(), entry.getValue()}));
            }
            return arrayList;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * 加载离线包
     *
     * @param businessId 业务Id
     * @param callback   回调函数
     */
    public static void loadResource(Context context, String businessId, ResourceReadyCallback callback) {
        // This start time is shared by the cache-hit reports and by the aggregator.
        long currentTimeMillis = System.currentTimeMillis();
        RecceOfflineManagerType recceOfflineManagerType = RecceOfflineManagerType.Diva;
        OfflineReporter.reportRequestStart(context, businessId, "", recceOfflineManagerType);
        if (TextUtils.isEmpty(businessId)) {
            notifyFailure(callback, "businessId is null");
            OfflineReporter.reportRequestFail(businessId, "", recceOfflineManagerType);
            return;
        }
        ArrayList<RecceOfflineBundle> bundles = new ArrayList();
        // Collections.sort is stable, so candidates that compare equal keep this insertion order:
        // registered files, cached bundles, the first preset, then preset bundles.
        ArrayList registeredFiles = OfflineFileRegistry.listExistingFiles(businessId);
        if (registeredFiles != null && registeredFiles.size() > 0) {
            bundles.addAll(registeredFiles);
        }
        ArrayList offlineBundles = BundleCacheManager.listBundlesSafe(context, businessId);
        if (offlineBundles != null && offlineBundles.size() > 0) {
            bundles.addAll(offlineBundles);
        }
        RecceOfflineFilePreset findFirstAvailablePreset = RecceOfflinePresets.findFirstAvailablePreset(context, businessId);
        if (findFirstAvailablePreset != null) {
            bundles.add(findFirstAvailablePreset);
        }
        ArrayList loadPresetBundle = PresetBundleManager.loadPresetBundle(context, businessId);
        if (loadPresetBundle != null && loadPresetBundle.size() != 0) {
            bundles.addAll(loadPresetBundle);
        }
        if (bundles.size() != 0) {
            Collections.sort(bundles, VersionDescComparator.INSTANCE);
            for (RecceOfflineBundle recceOfflineBundle : bundles) {
                // A candidate is skipped if its version is blacklisted, it is not ready, or its
                // path is empty.
                if (OfflineBlacklist.getInstance().isBlackVersion(businessId, recceOfflineBundle.getVersion()) || !recceOfflineBundle.isReady(context) || TextUtils.isEmpty(recceOfflineBundle.getPath(context))) {
                    continue;
                }
                // RecceOfflineFile instances report NET_CACHE; every other type reports
                // PRESET_CACHE.
                RecceOfflineSource recceOfflineSource = recceOfflineBundle instanceof RecceOfflineFile ? RecceOfflineSource.NET_CACHE : RecceOfflineSource.PRESET_CACHE;
                recceOfflineBundle.markUsed();
                notifyReady(callback, recceOfflineBundle.getPath(context), recceOfflineBundle.getVersion(), recceOfflineSource);
                if (recceOfflineSource == RecceOfflineSource.PRESET_CACHE) {
                    OfflineReporter.reportPresetCacheSuccess(businessId, recceOfflineBundle.getVersion(), currentTimeMillis, recceOfflineManagerType);
                } else {
                    OfflineReporter.reportRealtimeCacheSuccess(businessId, recceOfflineBundle.getVersion(), currentTimeMillis, recceOfflineManagerType);
                }
                // Returns on the first usable candidate, so no preset load or network request is
                // started.
                return;
            }
        }
        final long requestStartTime = currentTimeMillis;
        // Reached only when no local candidate qualified. The aggregator receives the results of
        // both the preset load and the remote load.
        final ResourceReadyAggregator resourceReadyAggregator = new ResourceReadyAggregator(context, businessId, callback, requestStartTime, recceOfflineManagerType);
        resourceReadyAggregator.setReportEnabled(true);
        resourceReadyAggregator.reportStart();
        // 预置包与远程包共用同一个加载开始时间
        final long loadStartTime = System.currentTimeMillis();
        // The preset load and the remote load are both started without waiting for each other.
        RecceOfflinePresets.loadLocalPresets(context, businessId, new ResourceReadyCallback() {
            @Override
            public final void onReady(String str, String str2, RecceOfflineSource recceOfflineSource) {
                resourceReadyAggregator.onReady(str, str2, recceOfflineSource);
                OfflineReporter.reportPresetSuccess(businessId, str2, requestStartTime, loadStartTime, RecceOfflineManagerType.Diva);
            }

            @Override
            public final void onFailure(String str) {
                resourceReadyAggregator.onFailure(str);
                OfflineReporter.reportPresetFail(businessId, RecceOfflineManagerType.Diva);
            }
        });
        // The remote load uses LOCAL_FIRST and keeps the local-resource check enabled.
        loadFromMercury(context, new ResourceReadyCallback() {
            @Override
            public final void onReady(String str, String str2, RecceOfflineSource recceOfflineSource) {
                resourceReadyAggregator.onReady(str, str2, recceOfflineSource);
                OfflineReporter.reportRemoteSuccess(businessId, str2, requestStartTime, loadStartTime, RecceOfflineManagerType.Diva);
            }

            @Override
            public final void onFailure(String str) {
                resourceReadyAggregator.onFailure(str);
                OfflineReporter.reportRemoteFail(businessId, RecceOfflineManagerType.Diva);
            }
        }, DDLoadStrategy.LOCAL_FIRST, businessId, false);
    }

    public static void loadFromMercury(Context context, ResourceReadyCallback resourceReadyCallback, DDLoadStrategy dDLoadStrategy, String businessId, boolean skipLocalCheck) {
        DDLoader loader = DDLoaderManager.getLoader("wasai");
        // When the primary loader has no local resources for this id, the backup loader's first
        // resource can end the call before any request, depending on the blacklist check below.
        if (!skipLocalCheck) {
            ArrayList resources = loader.getLocalResources(context, businessId);
            if (resources == null || resources.size() == 0) {
                ArrayList backupResources = DDLoaderManager.getLoader("jinrong_wasai").getLocalResources(context, businessId);
                if (backupResources != null && backupResources.size() > 0 && OfflineBlacklist.getInstance().isBlackVersion(businessId, ((DDResource) backupResources.get(0)).getVersion())) {
                    notifyReady(resourceReadyCallback, ((DDResource) backupResources.get(0)).getLocalPath(), ((DDResource) backupResources.get(0)).getVersion(), RecceOfflineSource.LATEST_NET);
                    return;
                }
            }
        }
        DDLoadParams dDLoadParams = new DDLoadParams(1);
        dDLoadParams.setBusinessSdkVersion("1.32.7.0");
        try {
            // extraParams is set through reflection. If the field is missing or any step throws,
            // the Throwable is swallowed and the request proceeds without the extra params.
            Field field = dDLoadParams.getClass().getField("extraParams");
            Map hashMap = new HashMap();
            hashMap.put("prop_major_version", Integer.valueOf(1));
            hashMap.put("prop_minor_version", Integer.valueOf(13));
            String region = null;
            if (!TextUtils.isEmpty(region)) {
                hashMap.put("recceRegion", region);
            }
            // Plugin version entries are added last, so on a key clash they overwrite the entries
            // put in above.
            Map pluginVersions = RecceOfflineUtils.getPluginVersions("recce_plugin_");
            if (pluginVersions.size() > 0) {
                hashMap.putAll(pluginVersions);
            }
            field.set(dDLoadParams, buildExtraParams((HashMap<String, Object>) (HashMap) hashMap));
        } catch (Throwable th) {
            th.getMessage();
        }
        ResourceLoadListener2 mercuryResourceLoadListener = new ResourceLoadListener2(context, resourceReadyCallback, dDLoadStrategy, businessId, skipLocalCheck);
        loader.loadResource(businessId, dDLoadStrategy, dDLoadParams, mercuryResourceLoadListener);
    }

    /**
     * A null callback is ignored. Off the main thread the call is posted, so the callback then
     * runs later rather than on the caller's thread.
     */
    public static void notifyFailure(ResourceReadyCallback resourceReadyCallback, String str) {
        if (resourceReadyCallback != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                resourceReadyCallback.onFailure(str);
            } else {
                MAIN_HANDLER.post(() -> resourceReadyCallback.onFailure(str));
            }
        }
    }

    public static void notifyReady(ResourceReadyCallback resourceReadyCallback, String str, String str2, RecceOfflineSource recceOfflineSource) {
        if (resourceReadyCallback != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                resourceReadyCallback.onReady(str, str2, recceOfflineSource);
            } else {
                // ResourceCallbackRunnable holds the arguments until the posted task runs.
                MAIN_HANDLER.post(new ResourceCallbackRunnable(resourceReadyCallback, str, str2, recceOfflineSource));
            }
        }
    }

    /**
     * An empty id is ignored. Otherwise presets are prepared and a NET_FIRST request is made with
     * a null callback and the local check skipped, so the result is delivered to no one here.
     */
    public static void refreshResource(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            RecceOfflinePresets.prepareOfflinePresets(context, str, "");
            loadFromMercury(context, null, DDLoadStrategy.NET_FIRST, str, true);
        }
    }

    /**
     * No empty-id check is done here, and the callbacks discard both outcomes.
     */
    public static void prefetchNetFirst(Context context, String str) {
        loadFromMercury(context, new ResourceReadyCallback() {
            @Override
            public void onReady(String str, String str2, RecceOfflineSource recceOfflineSource) {
            }

            @Override
            public void onFailure(String str) {
            }
        }, DDLoadStrategy.NET_FIRST, str, true);
    }
}
