/*
 * Finds outdated versions of downloaded bundle files under the app's mrn_dio directory and stale
 * entries in two code-cache directories, tallies their sizes and reports the result. scheduleClean
 * runs clean once on a background scheduler; clean sweeps every non-whitelisted bundle, while
 * cleanOldBundleVersions handles one bundle on request. Both take the class lock, give up when the
 * stored mrnBundleLocked flag is set, read a CleanPolicy through getStrategy, and lazily build the
 * shared bundleInfos index with loadBundleInfos. BundleFileInfo.compareTo orders versions so the
 * newest can be picked.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.ExecutorFactory;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.NumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileDownloadUtils {
    /**
     * Cached lock flag: once read as true it stays true, because isBundleLocked only reads storage
     * again while this is false.
     */
    public static volatile boolean bundleLocked;
    /**
     * Config key to CleanPolicy map filled by loadConfig; while the remote option is empty it
     * stays null, so every getStrategy call tries loading again.
     */
    public static volatile HashMap bundleConfigs;
    /**
     * Bundle name to its indexed files, built once by whichever cleaner runs first and then reused
     * without rescanning, so files added afterwards are not seen.
     */
    public static volatile ConcurrentHashMap<String, List<BundleFileInfo>> bundleInfos;

    /**
     * Within each non-whitelisted bundle that has more than one file, the newest version and any
     * file accessed at or after DioCleanerManager.expireMillis add their length to the failed
     * total; every other file adds its FileUtils2.sizeOf result to the deleted total and to
     * deletedFiles under its name.
     */
    public static void clean(Application application) {
        synchronized (FileDownloadUtils.class) {
            if (isBundleLocked(application)) {
                return;
            }
            StrategyConfig.CleanPolicy strategy = getStrategy();
            // A missing policy, or one with enabled false, makes the whole call do nothing.
            if (strategy != null && strategy.enabled) {
                List<String> whitelist = strategy.keys;
                if (bundleInfos == null) {
                    bundleInfos = new ConcurrentHashMap<>();
                    loadBundleInfos(application, bundleInfos);
                }
                JSONObject deletedFiles = new JSONObject();
                long deletedSize = 0;
                long failedSize = 0;
                for (Map.Entry<String, List<BundleFileInfo>> entry : bundleInfos.entrySet()) {
                    String key = entry.getKey();
                    if (whitelist == null || !whitelist.contains(key)) {
                        List<BundleFileInfo> value = entry.getValue();
                        // A bundle with a single file is skipped, since that file is its only and
                        // thus newest version.
                        if (value.size() > 1) {
                            // Sorts ascending with BundleFileInfo.compareTo, so for versions 1.2
                            // and 1.10 the list ends with 1.10; the list inside bundleInfos is
                            // reordered in place.
                            Collections.sort(value);
                            // The newest version is kept, older expired ones are deleted
                            BundleFileInfo latest = value.get(value.size() - 1);
                            XLog.i("PostDownloadCleaner", "initMRNClean latestVersionBundle:", latest, "\uff0cbundleInfoList:", value);
                            for (BundleFileInfo info : value) {
                                try {
                                    String path = info.filePath;
                                    File file = new File(path);
                                    long length = file.length();
                                    if (info == latest || DioAccessTracker.getLastAccessTimeMillis(file) >= DioCleanerManager.expireMillis) {
                                        failedSize += length;
                                    } else {
                                        XLog.i("PostDownloadCleaner", "initMRNClean deleteFile:", path);
                                        long size = FileUtils2.sizeOf(file);
                                        deletedSize += size;
                                        deletedFiles.put(file.getName(), size);
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }
                }
                File dataDir = StorageStatsUtil.getDataDir(application);
                // Adds the entries under mrn_attachment and code_cache whose names match no
                // indexed bundle version; their names and sizes go into the same deletedFiles
                // object.
                deletedSize += removeStaleCodeCache(new File(dataDir.getAbsolutePath() + "/files/cips/common/mrn_default/assets/mrn_attachment"), bundleInfos, deletedFiles) + removeStaleCodeCache(new File(dataDir.getAbsolutePath() + "/files/cips/common/mrn_cache/assets/code_cache"), bundleInfos, deletedFiles);
                // Nothing is reported or recorded when no size and no name were counted; a failed
                // total on its own does not lead to a report.
                if (deletedSize <= 0 && deletedFiles.length() <= 0) {
                    XLog.i("PostDownloadCleaner", "initMRNClean delete nothing");
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("framework", "");
                hashMap.put("deleteFailedSum", Long.valueOf(failedSize));
                // The stat carries the counted total as its value and the name-to-size JSON as
                // payload; recordCleanSize then stores the same total against
                // TimeUtil.currentSysDate().
                CipsGlobals.reportStat("multiVersionClean", "", deletedSize, hashMap, deletedFiles.toString());
                CIPSStrategy.recordCleanSize(deletedSize, TimeUtil.currentSysDate());
            }
        }
    }

    /**
     * Splits each child name at its last underscore to get a bundle name, and keeps the child when
     * some indexed version's bundleName_version string starts with the child's whole name;
     * otherwise its FileUtils2.sizeOf result is added to the returned total and recorded in json.
     * For example, child foo_1.2 is kept when foo has version 1.2.3, because foo_1.2.3 starts with
     * foo_1.2. Returns 0 when the directory is missing or empty.
     */
    public static long removeStaleCodeCache(File file, ConcurrentHashMap<String, List<BundleFileInfo>> map, JSONObject json) {
        long sizeOf;
        long total = 0;
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    String name = child.getName();
                    int lastIndexOf = name.lastIndexOf("_");
                    // Names without an underscore, or starting with one, are neither kept nor
                    // counted, just passed over.
                    if (lastIndexOf > 0) {
                        String bundleName = name.substring(0, lastIndexOf);
                        List<BundleFileInfo> list = map.get(bundleName);
                        // Entries that still belong to a known bundle version are kept
                        boolean shouldDelete = true;
                        // A bundle missing from the index leaves shouldDelete true, so all of its
                        // cache entries are counted.
                        if (list != null) {
                            Iterator<BundleFileInfo> iterator = list.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    BundleFileInfo info = iterator.next();
                                    String id = info.bundleName + "_" + info.version;
                                    if (id.startsWith(name)) {
                                        shouldDelete = false;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (shouldDelete) {
                            XLog.i("PostDownloadCleaner", "removeCodeCache codeCache deleteFile:", child.getAbsolutePath(), "\uff0cbundleName:", bundleName, "\uff0cbundleInfoList:", list);
                            sizeOf = FileUtils2.sizeOf(child);
                            total += sizeOf;
                            try {
                                json.put(child.getName(), sizeOf);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }
            }
        }
        return total;
    }

    /**
     * Each call creates its own single-thread scheduler and runs clean once, 10000 ms later, off
     * the caller's thread.
     */
    public static void scheduleClean(final Application application) {
        ExecutorFactory.newSingleThreadScheduler("cleanMrnMultiVersion").schedule(new Runnable() {
            @Override
            public final void run() {
                FileDownloadUtils.clean(application);
            }
        }, 10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Loads the config while bundleConfigs is null, then returns the CleanPolicy stored under the
     * fixed lookup key, or null when no config is loaded or that key is absent.
     */
    public static synchronized StrategyConfig.CleanPolicy getStrategy() {
        StrategyConfig.CleanPolicy cleanPolicy;
        synchronized (FileDownloadUtils.class) {
            if (bundleConfigs == null) {
                loadConfig();
            }
            cleanPolicy = bundleConfigs != null ? (StrategyConfig.CleanPolicy) bundleConfigs.get("") : null;
        }
        return cleanPolicy;
    }

    /**
     * Reads the multiVersionClean option, defaulting to an empty JSON object, and maps each key
     * whose value is itself an object to a CleanPolicy; other values are skipped. An empty option
     * leaves bundleConfigs untouched.
     */
    public static synchronized void loadConfig() {
        synchronized (FileDownloadUtils.class) {
            JSONObject config = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "multiVersionClean");
            if (config != null && config.length() > 0) {
                bundleConfigs = new HashMap();
                Iterator<String> keys = config.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject item = config.optJSONObject(key);
                    if (item != null) {
                        // enable defaults to false, so an entry without it yields a disabled
                        // policy.
                        StrategyConfig.CleanPolicy cleanPolicy = new StrategyConfig.CleanPolicy(item.optBoolean("enable", false), null, null, com.google.android.datatransport.cct.d.i(item.optJSONArray("whitelist")));
                        bundleConfigs.put(key, cleanPolicy);
                    }
                }
            }
        }
    }

    /**
     * Counts every indexed file of one bundle whose name does not start with bundleName_version,
     * as removed when last accessed before DioCleanerManager.expireMillis and as failed otherwise.
     * Returns JSON of counted names to sizes plus delete and deleteFailed totals, or null when an
     * input is empty, the type is rejected, bundles are locked, the policy is off, the bundle is
     * whitelisted or unindexed, or nothing was counted.
     */
    @RequiresApi(api = 26)
    public static String cleanOldBundleVersions(Context context, String cleanType, String bundleName, String version) {
        String result = null;
        if (TextUtils.isEmpty(cleanType) || TextUtils.isEmpty(bundleName)) {
            return null;
        }
        // Only a cleanType of 1 gets past here, because an empty cleanType has already returned
        // null.
        if (!TextUtils.equals(cleanType, String.valueOf(1)) && !TextUtils.equals(cleanType.toLowerCase(), "")) {
            return null;
        }
        synchronized (FileDownloadUtils.class) {
            if (isBundleLocked(context)) {
                return null;
            }
            StrategyConfig.CleanPolicy strategy = getStrategy();
            if (strategy != null && strategy.enabled) {
                List<String> whitelist = strategy.keys;
                // The whitelist is checked before the index is built, so a whitelisted bundle
                // never causes a directory scan.
                if (whitelist != null && whitelist.contains(bundleName)) {
                    return null;
                }
                if (bundleInfos == null) {
                    bundleInfos = new ConcurrentHashMap<>();
                    loadBundleInfos(context, bundleInfos);
                }
                List<BundleFileInfo> infos = bundleInfos.get(bundleName);
                if (CollectionUtils.isEmpty(infos)) {
                    return null;
                }
                JSONObject deletedFiles = new JSONObject();
                long failedSize = 0;
                long deletedSize = 0;
                for (BundleFileInfo info : infos) {
                    try {
                        String path = info.filePath;
                        File file = new File(path);
                        // The requested version itself is never deleted
                        if (!file.getName().startsWith(bundleName + "_" + version)) {
                            long length = file.length();
                            // For bundle foo and version 1.3, file foo_1.2.js is counted as
                            // removed when its last access time is below expireMillis; otherwise
                            // its length goes to the failed total.
                            if (DioAccessTracker.getLastAccessTimeMillis(file) < DioCleanerManager.expireMillis) {
                                XLog.i("PostDownloadCleaner", "mrnMultiVersionClean deleteFile:", path);
                                long size = FileUtils2.sizeOf(file);
                                deletedSize += size;
                                deletedFiles.put(file.getName(), size);
                            } else {
                                failedSize += length;
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
                // Both totals are written next to the per-file sizes only when at least one of
                // them is positive.
                if (deletedSize > 0 || failedSize > 0) {
                    try {
                        deletedFiles.put("delete", deletedSize);
                        deletedFiles.put("deleteFailed", failedSize);
                        result = deletedFiles.toString();
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Groups the files in mrn_dio that DioAccessTracker tracks by bundle name, in listing order,
     * appending to any list already in bundleMap. For foo_bar_1.2.js the bundle name is foo_bar
     * and the version 1.2; with no dot after the last underscore the version is null, and names
     * with no underscore, or starting with one, are skipped.
     */
    @RequiresApi(api = 26)
    public static synchronized void loadBundleInfos(Context context, ConcurrentHashMap bundleMap) {
        synchronized (FileDownloadUtils.class) {
            File dataDir = StorageStatsUtil.getDataDir(context);
            File dioDir = new File(dataDir.getAbsolutePath() + "/files/cips/common/mrn_default/assets/mrn_dio");
            if (dioDir.exists() && dioDir.isDirectory()) {
                File[] files = dioDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        if (DioAccessTracker.isTrackedFile(child)) {
                            // File names have the form <bundleName>_<version>.<extension>
                            String name = child.getName();
                            int lastIndexOf = name.lastIndexOf("_");
                            if (lastIndexOf > 0) {
                                String bundleName = name.substring(0, lastIndexOf);
                                int versionStart = lastIndexOf + 1;
                                String version = name.lastIndexOf(".") > versionStart ? name.substring(versionStart, name.lastIndexOf(".")) : null;
                                List list = (List) bundleMap.get(bundleName);
                                if (list == null) {
                                    list = new ArrayList();
                                    bundleMap.put(bundleName, list);
                                }
                                list.add(new BundleFileInfo(bundleName, version, child.getAbsolutePath()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads mrnBundleLocked from the mrn_bundle_status storage while the cached flag is false. It
     * returns false when CipsGlobals.enabled is off or the read throws.
     */
    public static boolean isBundleLocked(Context context) {
        if (CipsGlobals.enabled) {
            try {
                if (!bundleLocked) {
                    bundleLocked = CipStorage.getInstance(context, 1, "mrn_bundle_status").getBoolean("mrnBundleLocked", false);
                }
                return bundleLocked;
            } catch (Throwable ignored) {
                XLog.i("PostDownloadCleaner", "verifyBundleLocked delete nothing");
                return false;
            }
        }
        return false;
    }

    /**
     * One indexed file: its bundle name, parsed version (possibly null) and absolute path, ordered
     * by version.
     */
    public static final class BundleFileInfo implements Comparable {
        public final String bundleName;
        public final String filePath;
        public final String version;

        public BundleFileInfo(String bundleName, String version, String filePath) {
            this.bundleName = bundleName;
            this.version = version;
            this.filePath = filePath;
        }

        /**
         * Compares dot-separated versions segment by segment, with a missing segment as 0 and an
         * unparsable one as -1, so 1.2 sorts before 1.2.1 and before 1.10. A null or empty version
         * on either side makes the two compare equal.
         */
        @Override
        public final int compareTo(Object obj) {
            String version = this.version;
            String otherVersion = ((BundleFileInfo) obj).version;
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(otherVersion)) {
                return 0;
            }
            String[] parts = version.split("\\.");
            String[] otherParts = otherVersion.split("\\.");
            int max = Math.max(parts.length, otherParts.length);
            for (int i = 0; i < max; i++) {
                int value = i < parts.length ? NumberUtils.parseInt(parts[i], -1) : 0;
                int otherValue = i < otherParts.length ? NumberUtils.parseInt(otherParts[i], -1) : 0;
                // Segments like "3-beta" are compared by their numeric prefix
                if (value == -1) {
                    String part = parts[i];
                    if (!TextUtils.isEmpty(part)) {
                        int indexOf = part.indexOf("-");
                        if (indexOf >= 0) {
                            // With 1.3-beta against 1.3, both third segments become 3, so the two
                            // versions compare equal.
                            value = NumberUtils.parseInt(part.substring(0, indexOf), value);
                        }
                    }
                }
                if (otherValue == -1) {
                    String otherPart = otherParts[i];
                    if (!TextUtils.isEmpty(otherPart)) {
                        int otherIndexOf = otherPart.indexOf("-");
                        if (otherIndexOf >= 0) {
                            otherValue = NumberUtils.parseInt(otherPart.substring(0, otherIndexOf), otherValue);
                        }
                    }
                }
                // When neither segment yields a number, the two are compared as strings, so alpha
                // sorts before beta. An unparsable segment against a numeric one sorts lower,
                // because -1 is smaller.
                if (value == -1 && otherValue == -1 && !TextUtils.equals(parts[i], otherParts[i])) {
                    return parts[i].compareTo(otherParts[i]);
                }
                if (value < otherValue) {
                    return -1;
                }
                if (value > otherValue) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public final String toString() {
            return android.support.v4.media.c.a(new StringBuilder("BundleInfo{bundleName='").append(this.bundleName)
                    .append("', version='"), this.version, "");
        }
    }
}
