/*
 * Records preset resource packages from the DD loader in key-value storage under each business
 * name, and rebuilds StaticOfflineBundle objects from those records. updateLocalResources keeps
 * the highest version per name and writes each through writePresetRecord as app version code,
 * version, path and optional MD5 joined by newlines. readPresetInfo splits that record and
 * discards it when the stored app version code differs from the installed one. loadPresetBundle
 * reads synchronously. loadPresetBundleAsync fetches from the "wasai" loader when no record
 * exists, and preloadBundles starts that fetch guarded by sInitialized.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.recce.utils.StorageUtils;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.ResourceListCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预置包管理器。负责预置资源包信息的记录与读取。
 *
 * store：
 * key：业务名
 * value：appVersionCode\n版本\n路径\n文件MD5
 */
public final class PresetBundleManager {

    /**
     * Set before the fetch starts and never reset, so a failed preload is not retried in this
     * process.
     */
    public static volatile boolean sInitialized = false;
    /**
     * Filled lazily by getAppVersionCode; volatile makes the published value visible to other
     * threads.
     */
    public static volatile String cachedVersionCode;

    /**
     * 同步更新预置信息到本地，同名资源只保留版本最高的一个
     */
    public static void updateLocalResources(Context context, List<? extends DDResource> resources) {
        if (resources == null || resources.size() == 0) {
            return;
        }
        resources.size();
        Map<String, DDResource> resourceMap = new HashMap<>();
        for (DDResource ddResource : resources) {
            // Entries missing a name, version or local path are skipped entirely, so they neither
            // compete nor get written.
            if (ddResource == null || TextUtils.isEmpty(ddResource.getName())
                    || TextUtils.isEmpty(ddResource.getVersion())
                    || TextUtils.isEmpty(ddResource.getLocalPath())) {
                continue;
            }
            ddResource.getName();
            ddResource.getVersion();
            ddResource.getLocalPath();
            DDResource d = resourceMap.get(ddResource.getName());
            if (d == null) {
                resourceMap.put(ddResource.getName(), ddResource);
            } else {
                // A later entry replaces the kept one only when compareVersions is strictly
                // positive. For example, 1.0 then 2.0 keeps 2.0, while 2.0 then 2.0 keeps the
                // first one seen.
                int c = RecceOfflineUtils.compareVersions(ddResource.getVersion(), d.getVersion());
                if (c > 0) {
                    resourceMap.put(ddResource.getName(), ddResource);
                }
            }
        }
        for (Map.Entry<String, DDResource> entry : resourceMap.entrySet()) {
            DDResource ddResource = entry.getValue();
            // Writes one record per name, overwriting any earlier record for it; an empty MD5 is
            // simply left off the record.
            writePresetRecord(context, entry.getKey(), ddResource.getVersion(), ddResource.getLocalPath(), ddResource.getMd5());
        }
    }

    public static String getAppVersionCode(Context context) {
        // Double-checked locking: the outer test skips the lock once a value is cached, and the
        // inner test stops two threads from both querying PackageManager.
        if (cachedVersionCode == null) {
            synchronized (PresetBundleManager.class) {
                if (cachedVersionCode == null) {
                    try {
                        cachedVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package caches an empty code, and the lookup is never retried
                        // afterwards.
                        cachedVersionCode = "";
                    }
                }
            }
        }
        return cachedVersionCode;
    }

    /**
     * 加载预置包。
     *
     * @param context      应用上下文
     * @param businessName 业务名
     * @return 预置包列表
     */
    public static ArrayList<RecceOfflineBundle> loadPresetBundle(Context context, String businessName) {
        PresetInfo presetInfo = readPresetInfo(context, businessName);
        if (presetInfo == null) {
            return null;
        }
        ArrayList<RecceOfflineBundle> bundleList = new ArrayList<>();
        String hash = presetInfo.md5;
        String version = presetInfo.version;
        String file = presetInfo.path;
        // The list holds exactly the one bundle built from the stored record; null rather than an
        // empty list means there is no valid record.
        bundleList.add(new StaticOfflineBundle(businessName, version, file, hash));
        Collections.sort(bundleList, new PresetVersionSortComparator());
        return bundleList;
    }

    /**
     * 加载预置包，本地无记录时异步拉取预置资源后再读取。
     *
     * @param context      应用上下文
     * @param businessName 业务名
     * @param callback     加载回调
     */
    public static void loadPresetBundleAsync(final Context context, final String businessName,
                                             final PresetCallback callback) {
        PresetInfo presetInfo = readPresetInfo(context, businessName);
        // A valid stored record answers at once on the caller's thread, with no fetch.
        if (presetInfo != null) {
            String hash = presetInfo.md5;
            String version = presetInfo.version;
            String file = presetInfo.path;
            callback.onSuccess(new StaticOfflineBundle(businessName, version, file, hash));
            return;
        }
        // With no record, fetch the preset list, store it, then re-read the record for this name;
        // the callback runs on the thread the loader calls back on.
        DDLoaderManager.getLoader("wasai").fetchResources(new ResourceListCallback() {
            @Override
            public void onSuccess(List<DDResource> list) {
                updateLocalResources(context, list);
                PresetInfo presetInfo = readPresetInfo(context, businessName);
                if (presetInfo != null) {
                    String hash = presetInfo.md5;
                    String version = presetInfo.version;
                    String file = presetInfo.path;
                    callback.onSuccess(new StaticOfflineBundle(businessName, version, file, hash));
                } else {
                    // The fetch succeeded but produced no valid record for this business name.
                    callback.onFailure("不存在预置包");
                }
            }

            @Override
            public void onFail(Exception e) {
                // getMessage() may return null, and that null is passed to onFailure as is.
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * 预加载预置包，只执行一次。
     *
     * @param context 应用上下文
     */
    public static void preloadBundles(final Context context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        DDLoaderManager.getLoader("wasai").fetchResources(new ResourceListCallback() {
            @Override
            public void onSuccess(List<DDResource> list) {
                updateLocalResources(context, list);
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    public static PresetInfo readPresetInfo(Context context, String businessName) {
        if (context == null || TextUtils.isEmpty(businessName)) {
            return null;
        }
        // The storage key is the business name itself.
        String data = StorageUtils.getStorageString(context, "" + businessName);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // A limit of -1 keeps trailing empty fields. For example, "120\n1.0.2\n/data/x.zip" gives
        // three parts and a null hash, a fourth part is the MD5, and fewer than three parts is
        // rejected.
        String[] split = data.split("\n", -1);
        if (split.length < 3) {
            return null;
        }
        String appVersionCode = split[0];
        // A record stamped with a different app version code is cleared and ignored, so presets
        // must be fetched again after an app update.
        if (!TextUtils.equals(appVersionCode, getAppVersionCode(context))) {
            StorageUtils.putStorageString(context, "" + businessName, "");
            return null;
        }
        String version = split[1];
        String file = split[2];
        String hash = split.length > 3 ? split[3] : null;
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(file)) {
            return null;
        }
        return new PresetInfo(version, file, hash);
    }

    public static void writePresetRecord(Context context, String businessName, String version, String file, String md5) {
        if (context == null || TextUtils.isEmpty(businessName)
                || TextUtils.isEmpty(version) || TextUtils.isEmpty(file)) {
            return;
        }
        // Puts the current app version code first so readPresetInfo can invalidate the record
        // after an upgrade. Version and path must not contain newlines, or the record will not
        // split back into the same fields.
        String value = getAppVersionCode(context) + "\n" + version + "\n" + file;
        if (!TextUtils.isEmpty(md5)) {
            value = value + "\n" + md5;
        }
        StorageUtils.putStorageString(context, "" + businessName, value);
    }

    /**
     * Parsed form of one stored record; md5 is null when the record had only three fields.
     */
    public static final class PresetInfo {
        public final String version;
        public final String path;
        public final String md5;

        public PresetInfo(String version, String path, String md5) {
            this.version = version;
            this.path = path;
            this.md5 = md5;
        }
    }

    /**
     * Receives the result of loadPresetBundleAsync: onSuccess gets a bundle built from the record,
     * and onFailure gets a message when no record could be obtained.
     */
    public interface PresetCallback {
        void onSuccess(StaticOfflineBundle bundle);
        void onFailure(String errorMsg);
    }
}
