/*
 * Keeps an in-memory list of offline bundle objects for each business, so that one cached path or
 * version maps to a single shared object, and builds a new object on a miss. listLocalBundles
 * walks the business cache directory and sends each entry through getOrCreateBundle.
 * listBundlesSafe wraps that call and turns any exception into null. filterBundlesByHorn takes
 * that list and the remote config, picks the bundles to keep and deletes the rest from disk.
 * updateBundleConfig finds or creates the bundle for a version, records its md5 and starts a fetch
 * that reports through a listener.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 内存缓存层
 */
public final class BundleCacheManager {

    /**
     * Keyed by businessId. Within this class every read or write of the map happens while
     * synchronized on the map itself. Lists only grow here: nothing in this class removes an
     * entry, even after deleteFile.
     */
    public static final HashMap<String, List<RecceOfflineFile2>> bundleCache = new HashMap();

    /**
     * 根据离线包路径，获取对应Bundle对象，如果不存在，创建并缓存
     */
    public static RecceOfflineFile2 getOrCreateBundle(Context context, String businessId, String filePath) {
        // A path outside the business cache directory is rejected before the cache is touched, so
        // such paths never enter the map.
        if (!RecceOfflineFile2.isInCacheDir(context, businessId, filePath)) {
            return null;
        }
        RecceOfflineFile2 offlineBundle;
        // Lookup and insert run under one lock, so two threads asking for the same path cannot
        // both create and add an object.
        synchronized (bundleCache) {
            List<RecceOfflineFile2> list = bundleCache.get(businessId);
            if (list == null) {
                list = new ArrayList();
                bundleCache.put(businessId, list);
            }
            // The scan compares exact path strings, so the same file spelled two different ways
            // gets two entries.
            for (int i = 0; i < list.size(); i++) {
                offlineBundle = list.get(i);
                if (offlineBundle.filePath.equals(filePath)) {
                    return offlineBundle;
                }
            }
            // When fromFile returns null, nothing is cached, the next call tries again, and the
            // caller receives null.
            offlineBundle = RecceOfflineFile2.fromFile(context, businessId, filePath);
            if (offlineBundle != null) {
                list.add(offlineBundle);
            }
        }
        return offlineBundle;
    }

    /**
     * 查找指定版本的Bundle，如果不存在，创建并缓存
     */
    public static RecceOfflineFile2 findBundle(Context context, String businessId, String version) {
        // A null or empty id or version returns null before any list is created for the business.
        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(version)) {
            return null;
        }
        RecceOfflineFile2 create;
        synchronized (bundleCache) {
            List<RecceOfflineFile2> list = bundleCache.get(businessId);
            if (list == null) {
                list = new ArrayList();
                bundleCache.put(businessId, list);
            }
            for (int i = 0; i < list.size(); i++) {
                create = list.get(i);
                // The match is on the exact version string, not on compareVersions, so "1.0" and
                // "1.0.0" count as different entries.
                if (create.version.equals(version)) {
                    return create;
                }
            }
            // When create returns null, nothing is cached and null is returned.
            create = RecceOfflineFile2.create(context, businessId, version);
            if (create != null) {
                list.add(create);
            }
        }
        return create;
    }

    /**
     * Returns null if the config is null, if there are no local bundles, or if the whitelist is
     * empty; in the empty-whitelist case every local bundle is deleted first. If the local count
     * is at most offlineCount, every bundle is returned untouched. Otherwise it keeps the
     * whitelisted bundles plus older fill-ins up to the quota, and deletes all other bundles.
     */
    public static ArrayList filterBundlesByHorn(Context context, String businessId, RecceOfflineHornBusinessBean hornBeans) {
        if (hornBeans == null) {
            return null;
        }
        ArrayList listBundlesSafe = listBundlesSafe(context, businessId);
        List whiteList = hornBeans.getWhiteList();
        String defaultVersion = hornBeans.getDefaultVersion();
        int offlineCount = hornBeans.getOfflineCount();
        if (!(listBundlesSafe == null || listBundlesSafe.size() == 0)) {
            if (whiteList == null || whiteList.size() == 0) {
                if (listBundlesSafe.size() > 0) {
                    for (RecceOfflineFile2 offlineBundle : (ArrayList<RecceOfflineFile2>) listBundlesSafe) {
                        offlineBundle.deleteFile(context);
                    }
                }
            } else {
                ArrayList<String> arrayList = new ArrayList<String>(whiteList);
                // The default version counts as whitelisted, and it is added only once.
                if (!TextUtils.isEmpty(defaultVersion) && !arrayList.contains(defaultVersion)) {
                    arrayList.add(defaultVersion);
                }
                // Example: 3 local bundles with offlineCount 3 are all returned and none is
                // deleted, even those outside the whitelist.
                if (listBundlesSafe.size() <= offlineCount) {
                    return listBundlesSafe;
                }
                // The first element after this sort becomes the ceiling. Only a non-whitelisted
                // bundle whose version compares below it can be kept as a fill-in.
                Collections.sort(arrayList, ReverseStringComparator.INSTANCE);
                String str = arrayList.get(0);
                // Bundles are ordered newest first, so the fill-ins come from the newest eligible
                // versions. Example: whitelist ["2.0"], local bundles 3.0, 2.0, 1.5 and 1.0,
                // offlineCount 2. Kept: 2.0, then 1.5; 3.0 is skipped because it is not below 2.0.
                // Deleted: 3.0 and 1.0.
                Collections.sort(listBundlesSafe, BundleVersionComparator.INSTANCE);
                ArrayList<RecceOfflineFile2> arrayList2 = new ArrayList();
                ArrayList<RecceOfflineFile2> arrayList3 = new ArrayList();
                for (RecceOfflineFile2 offlineBundle : (ArrayList<RecceOfflineFile2>) listBundlesSafe) {
                    if (arrayList.contains(offlineBundle.version)) {
                        arrayList2.add(offlineBundle);
                    } else {
                        arrayList3.add(offlineBundle);
                    }
                }
                // Whitelisted bundles are always kept, even when there are more of them than
                // offlineCount; the quota only limits fill-ins.
                if (arrayList2.size() < offlineCount) {
                    Iterator<RecceOfflineFile2> it = arrayList3.iterator();
                    while (it.hasNext() && arrayList2.size() < offlineCount) {
                        RecceOfflineFile2 offlineBundle = it.next();
                        if (RecceOfflineUtils.compareVersions(offlineBundle.version, str) < 0) {
                            arrayList2.add(offlineBundle);
                            // Removing the bundle from the iterator takes it off the delete list.
                            it.remove();
                        }
                    }
                }
                System.currentTimeMillis();
                // Everything left in this list is deleted from disk, but its entry in bundleCache
                // remains.
                for (RecceOfflineFile2 offlineBundle : arrayList3) {
                    offlineBundle.deleteFile(context);
                }
                System.currentTimeMillis();
                return arrayList2;
            }
        }
        return null;
    }

    /**
     * Throws FileNotFoundException when the cache path is empty or is not a directory. Otherwise
     * every entry, file or subdirectory, goes through getOrCreateBundle and entries that yield
     * null are skipped; an empty directory gives an empty list.
     */
    public static ArrayList listLocalBundles(Context context, String businessId) throws Exception {
        System.currentTimeMillis();
        String cacheDir = RecceOfflineFile2.getCacheDir(context, businessId);
        if (cacheDir == null || cacheDir.length() == 0) {
            throw new FileNotFoundException("dirPath 为空");
        }
        File file = new File(cacheDir);
        if (!file.exists() || !file.isDirectory()) {
            throw new FileNotFoundException("dirPath 不是目录： " + cacheDir);
        }
        File[] listFiles = file.listFiles();
        ArrayList arrayList = new ArrayList();
        if (!(listFiles == null || listFiles.length == 0)) {
            for (File file2 : listFiles) {
                RecceOfflineFile2 bundle = getOrCreateBundle(context, businessId, file2.getAbsolutePath());
                if (bundle != null) {
                    arrayList.add(bundle);
                }
            }
            System.currentTimeMillis();
        }
        return arrayList;
    }

    /**
     * Counts raw directory entries without the checks listLocalBundles applies, so the count can
     * exceed that list's size. Returns 0 when the directory is missing or empty.
     */
    public static int countLocalBundles(Context context, String businessId) {
        System.currentTimeMillis();
        String cacheDir = RecceOfflineFile2.getCacheDir(context, businessId);
        if (cacheDir != null && cacheDir.length() != 0) {
            File file = new File(cacheDir);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length != 0) {
                    System.currentTimeMillis();
                    return listFiles.length;
                }
            }
        }
        return 0;
    }

    public static RecceOfflineFile2 getBundle(Context context, String businessId, String version) {
        return findBundle(context, businessId, version);
    }

    /**
     * Null or empty input returns null rather than an empty list. Versions that cannot be found or
     * created are skipped silently, and an element that is not a String throws ClassCastException.
     */
    public static ArrayList getBundles(Context context, List list, String businessId) {
        if (list == null || list.size() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (String version : (List<String>) list) {
            RecceOfflineFile2 bundle = findBundle(context, businessId, version);
            if (bundle != null) {
                arrayList.add(bundle);
            }
        }
        return arrayList;
    }

    /**
     * Any exception, including a missing directory, yields null, so callers must handle null as
     * well as an empty list.
     */
    public static ArrayList listBundlesSafe(Context context, String businessId) {
        try {
            ArrayList listLocalBundles = listLocalBundles(context, businessId);
            if (listLocalBundles.size() > 0) {
                Iterator it = listLocalBundles.iterator();
                while (it.hasNext()) {
                    RecceOfflineFile2 offlineBundle = (RecceOfflineFile2) it.next();
                    Objects.toString(offlineBundle);
                }
            }
            return listLocalBundles;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * If no bundle is found, the listener gets onComplete(null, false) and nothing else happens.
     * Otherwise the stored info is written back if it exists, or else the md5 is recorded. The
     * fetch is then always started.
     */
    public static void updateBundleConfig(Context context, String sourceKey, String businessId, String version, String md5, BundleStateListener listener) {
        RecceOfflineFile2 offlineBundle = findBundle(context, businessId, version);
        Objects.toString(offlineBundle);
        if (offlineBundle == null) {
            listener.onComplete(null, false);
            return;
        }
        if (offlineBundle.getInfo(context) != null) {
            offlineBundle.setInfo(context, offlineBundle.getInfo(context));
        } else {
            // When a bundle that had no md5 receives one, it is marked unavailable before the
            // fetch.
            if (offlineBundle.md5 == null && md5 != null) {
                offlineBundle.setAvailable(context, false);
            }
            offlineBundle.md5 = md5;
            // The storage key is businessId concatenated with version; for example "biz" and "1.2"
            // give "biz1.2".
            StorageUtils.putStorageString(context, offlineBundle.businessId + offlineBundle.version, md5);
            offlineBundle.toString();
        }
        offlineBundle.fetch(context, sourceKey, listener);
    }
}
