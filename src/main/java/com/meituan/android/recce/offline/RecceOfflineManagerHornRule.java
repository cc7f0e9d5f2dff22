/*
 * Keeps offline copies of a bundle's resource files, choosing among versions listed in a remote
 * business config's white list. requestOffline posts loadOffline to the main-thread handler.
 * loadOffline answers from the newest white-listed version already on disk; otherwise it fetches
 * the newest version through the resource loader, copies it into the bundle directory with
 * CopyFileTask and learns of the result through a per-bundle VersionReadyCallback, racing a
 * timeout. prefetch removes files that left the white list and batch-downloads missing
 * white-listed versions into the same cache. Shared static maps track each bundle-version file
 * state so cleanup skips files being read or written, and a one-element boolean array per request
 * lets the caller's callback fire at most once among success, fetch failure and timeout.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDResource;
import com.sankuai.common.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ExecutorProvider;
import unnamed.HornConfigManager;
import unnamed.RecceReporter;
import unnamed.ReportParamsBuilder;
import unnamed.ResourceCallback;
import unnamed.ResourceLoader;
import unnamed.ResourceLoaderFactory;
import unnamed.StorageType;
import unnamed.StorageUtil;

public final class RecceOfflineManagerHornRule {
    /**
     * Entry point: reports the request start and hands off to loadOffline on the main looper,
     * passing the request time so later reports can measure total duration.
     */
    public static void requestOffline(final Context context, final String bundleName, final RecceOfflineManagerDivaRule.OfflineCallback callback) {
        RecceReporter.report("recce_offline_request", new ReportParamsBuilder().put("status", "start").put("wasm_name", bundleName).put("offline_manager_v", "v2").map);
        final long currentTimeMillis = System.currentTimeMillis();
        mainHandler.post(() -> loadOffline(context, bundleName, currentTimeMillis, callback));
    }

    /**
     * Posted by loadOffline with the config's timeout as delay. If neither a ready version nor a
     * fetch failure has set the shared flag first, it claims the flag and fails the request with a
     * timeout reason.
     */
    public static void onPrepareTimeout(boolean[] finished, String bundleName, RecceOfflineManagerDivaRule.OfflineCallback callback) {
        if (finished[0]) {
            return;
        }
        finished[0] = true;
        RecceReporter.report("recce_offline_prepare", new ReportParamsBuilder().put("status", "time_out").put("wasm_name", bundleName).put("offline_manager_v", "v2").map);
        callback.onFail("wasai_get_resource_timeout");
    }

    /**
     * Called through the bundle's VersionReadyCallback after a copy finishes. A version outside
     * this request's white list, or a missing file, is only reported; the timeout and listener
     * stay in place, so the request can still end by timeout or by another ready version.
     */
    public static void onVersionReady(List whiteList, String bundleName, Runnable timeoutRunnable, boolean[] finished, RecceOfflineManagerDivaRule.OfflineCallback callback, long startTime, long prepareStartTime, String version, String path) {
        if (!whiteList.contains(version) || !FileUtils.isFileExist(path)) {
            RecceReporter.report("recce_offline_prepare", new ReportParamsBuilder().put("status", "unavailable").put("wasm_name", bundleName).put("wasm_version", version).put("offline_manager_v", "v2").map);
            return;
        }
        // Bookkeeping, listener removal and the READING mark happen even when the request already
        // timed out, so a late file is still kept safe from cleanStaleFiles.
        currentVersions.put(bundleName, version);
        pathToVersion.put(path, version);
        mainHandler.removeCallbacks(timeoutRunnable);
        listeners.remove(bundleName);
        markReading(bundleName, version);
        if (finished[0]) {
            return;
        }
        finished[0] = true;
        // Source NET marks a freshly downloaded copy, as against NET_CACHE for a cache hit in
        // loadOffline; duration_total counts from requestOffline and duration from the start of
        // the fetch.
        callback.onSuccess(path, version, RecceOfflineManagerDivaRule.RecceOfflineSource.NET);
        RecceReporter.report("recce_offline_prepare", new ReportParamsBuilder().put("status", "success").put("wasm_name", bundleName).put("wasm_version", version).put("offline_manager_v", "v2").put("duration_total", Long.valueOf(System.currentTimeMillis() - startTime)).put("duration", Long.valueOf(System.currentTimeMillis() - prepareStartTime)).map);
    }

    /**
     * Runs when the loader fails, returns no resource, or the copy fails; the timeout is cancelled
     * first so a failure cannot also produce a timeout report. The reported version is
     * whiteList.get(0), the newest entry after loadOffline's sort and the one that was requested.
     */
    public static void onFetchFailed(Runnable timeoutRunnable, boolean[] finished, RecceOfflineManagerDivaRule.OfflineCallback callback, String bundleName, List whiteList) {
        mainHandler.removeCallbacks(timeoutRunnable);
        if (finished[0]) {
            return;
        }
        finished[0] = true;
        callback.onFail("recce_fetch_from_ddd_error");
        RecceReporter.report("recce_offline_prepare", new ReportParamsBuilder().put("status", "fail").put("wasm_name", bundleName).put("wasm_version", whiteList.get(0)).put("offline_manager_v", "v2").map);
    }

    /**
     * State lives in one map keyed by plain concatenation, e.g. bundle pay and version 1.2.0 give
     * the key pay1.2.0. A null result means the file has not been tracked in this process.
     */
    private static FileStatus getFileStatus(String bundleName, String version) {
        return fileStatuses.get(bundleName + version);
    }

    private static void setFileStatus(String bundleName, String version, FileStatus fileStatus) {
        fileStatuses.put(bundleName + version, fileStatus);
    }

    /**
     * READING keeps cleanStaleFiles from deleting a version that has been handed to a caller;
     * nothing in this class moves a file out of READING.
     */
    private static void markReading(String bundleName, String version) {
        setFileStatus(bundleName, version, FileStatus.READING);
    }

    /**
     * Only a null or INIT status starts a copy, so a download of a version that is already being
     * written, ready, read or deleted is ignored. WRITING is set before the task starts, so
     * cleanStaleFiles and getReadyVersions see the file as busy while it is copied.
     */
    public static void cacheResource(final String bundleName, final String version, final Context context, String sourcePath, final Runnable runnable) {
        if (getFileStatus(bundleName, version) == FileStatus.INIT || getFileStatus(bundleName, version) == null) {
            setFileStatus(bundleName, version, FileStatus.WRITING);
            new CopyFileTask(context, bundleName, sourcePath, version, new BooleanCallback() {
                @Override
                public void onResult(boolean success) {
                    // On success the status becomes READY and a waiting loadOffline request, if
                    // any, receives the version and destination path; with no waiting request, as
                    // for prefetch copies, the file just stays cached.
                    if (success) {
                        String resourcePath = getResourcePath(context, bundleName, version);
                        setFileStatus(bundleName, version, FileStatus.READY);
                        VersionReadyCallback callback = listeners.get(bundleName);
                        if (callback != null) {
                            callback.onReady(version, resourcePath);
                            return;
                        }
                        return;
                    }
                    // Failure resets the status to INIT so a later download can retry the copy,
                    // then runs the caller's failure hook, which is onFetchFailed for loadOffline
                    // and null for prefetch.
                    setFileStatus(bundleName, version, FileStatus.INIT);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }).executeOnExecutor(ExecutorProvider.getExecutor(), new Object[0]);
        }
    }

    /**
     * Prefetch work is posted to the main looper, the same thread on which loadOffline runs and
     * posted loader results are handled.
     */
    public static void schedulePrefetch(Context context, RecceOfflineHornBusinessBean recceOfflineHornBusinessBean) {
        if (recceOfflineHornBusinessBean == null) {
            return;
        }
        mainHandler.post(() -> prefetch(context, recceOfflineHornBusinessBean));
    }

    /**
     * Keeps the bundle cache aligned with the config: stale versions are deleted first, then, when
     * prefetch is enabled, every white-listed version without a file is requested in one batch.
     * Each result is copied in through cacheResource with no failure hook, and loader failures are
     * only printed.
     */
    public static void prefetch(final Context context, final RecceOfflineHornBusinessBean recceOfflineHornBusinessBean) {
        ResourceCallback prefetchCallback = new ResourceCallback() {
            @Override
            public void onSuccess(@Nullable DDResource resource) {
                if (resource == null) {
                    return;
                }
                // A resource without a name or local path cannot be stored, so it is dropped
                // without a report.
                if (TextUtils.isEmpty(resource.getName()) || TextUtils.isEmpty(resource.getLocalPath())) {
                    return;
                }
                final String name = resource.getName();
                final String version = resource.getVersion();
                final String localPath = resource.getLocalPath();
                mainHandler.post(() -> cacheResource(name, version, context, localPath, null));
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        };
        if (recceOfflineHornBusinessBean != null) {
            final String bundleName = recceOfflineHornBusinessBean.getBundleName();
            // Cleanup runs before the prefetch flag is checked, so a config with prefetch disabled
            // still prunes versions removed from its white list.
            cleanStaleFiles(context, bundleName, recceOfflineHornBusinessBean.getWhiteList());
            List<ResourceNameVersion> arrayList = new ArrayList<>();
            try {
                if (!recceOfflineHornBusinessBean.isEnablePrefetch()) {
                    return;
                }
                // listCachedVersions throws when the bundle directory cannot be obtained; the
                // catch leaves the list empty, so the method returns without loading anything.
                arrayList.addAll(toResourceNameVersions(bundleName, diffWhiteList(listCachedVersions(context, bundleName), recceOfflineHornBusinessBean.getWhiteList())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (arrayList.size() == 0) {
                return;
            }
            ResourceLoader loader = ResourceLoaderFactory.getLoader("jinrong_wasai");
            if (arrayList.size() != 0) {
                loader.loadBatch(arrayList, new DDLoadParams(0), prefetchCallback);
            }
        }
    }

    // Versions of the white list that are not cached yet; null when nothing is missing
    private static List<String> diffWhiteList(List<String> cachedVersions, List<String> whiteList) {
        // With no cached files every white-listed version is missing, so the white list itself is
        // returned, possibly null.
        if (cachedVersions == null || cachedVersions.size() == 0) {
            return whiteList;
        }
        if (whiteList == null || whiteList.size() == 0) {
            return null;
        }
        // Example: cached [1.0.0, 0.9.0] and white list [1.1.0, 1.0.0] yield [1.1.0]; when every
        // version is cached the result is an empty list.
        ArrayList arrayList = new ArrayList();
        for (String version : whiteList) {
            if (!cachedVersions.contains(version)) {
                arrayList.add(version);
            }
        }
        return arrayList;
    }

    /**
     * Resolves the cache directory offline_ plus the bundle name inside the library's offline
     * storage, creating it when absent. Any exception yields null, which cleanStaleFiles and
     * listCachedVersions treat as no cache.
     */
    private static String getBundleDir(Context context, String bundleName) {
        try {
            File dir = StorageUtil.getDir(context, "jinrong_wasai", "offline_".concat(String.valueOf(bundleName)), StorageType.OFFLINE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Deletes cached versions that are no longer in the white list and are not in use
    private static void cleanStaleFiles(Context context, String bundleName, List<String> whiteList) {
        System.currentTimeMillis();
        String bundleDir = getBundleDir(context, bundleName);
        if (TextUtils.isEmpty(bundleDir)) {
            return;
        }
        File file = new File(bundleDir);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File cachedFile : listFiles) {
                String fileToVersion = fileToVersion(cachedFile);
                // A version being read or written is skipped. DELETING is set during the delete so
                // getReadyVersions will not offer the file, and the entry is then removed so a
                // later download starts again from a null status.
                if (!whiteList.contains(fileToVersion) && getFileStatus(bundleName, fileToVersion) != FileStatus.READING && getFileStatus(bundleName, fileToVersion) != FileStatus.WRITING) {
                    setFileStatus(bundleName, fileToVersion, FileStatus.DELETING);
                    cachedFile.delete();
                    fileStatuses.remove(bundleName + fileToVersion);
                }
            }
        }
        System.currentTimeMillis();
    }

    /**
     * Maps a version to its file name by replacing dots with underscores, e.g. version 2.3.1
     * becomes <bundle dir>/2_3_1.dio; fileToVersion reverses this.
     */
    private static String getResourcePath(Context context, String bundleName, String version) {
        return getBundleDir(context, bundleName) + File.separator + version.replace(".", "_") + ".dio";
    }

    /**
     * Reverses getResourcePath's naming: 2_3_1.dio gives 2.3.1. Every file in the directory is
     * read as a version, whatever its name.
     */
    private static String fileToVersion(File file) {
        return file.getName().replace(".dio", "").replace("_", ".");
    }

    /**
     * Lists versions on disk that may be handed out. Files with no tracked status, such as those
     * left by an earlier process, count as ready, as do INIT, READY and READING; WRITING and
     * DELETING are excluded. Returns null when nothing is cached or the directory cannot be read.
     */
    private static List<String> getReadyVersions(Context context, String bundleName) {
        try {
            List<String> listCachedVersions = listCachedVersions(context, bundleName);
            if (listCachedVersions == null || listCachedVersions.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (String version : listCachedVersions) {
                FileStatus fileStatus = getFileStatus(bundleName, version);
                if (!(fileStatus == FileStatus.WRITING || fileStatus == FileStatus.DELETING)) {
                    arrayList.add(version);
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads versions from the file names in the bundle directory, ignoring file status. A missing
     * directory is an error rather than an empty result, so callers must catch the
     * FileNotFoundException.
     */
    private static List<String> listCachedVersions(Context context, String bundleName) throws Exception {
        System.currentTimeMillis();
        String bundleDir = getBundleDir(context, bundleName);
        if (bundleDir == null || bundleDir.length() == 0) {
            throw new FileNotFoundException("dirPath 为空");
        }
        File file = new File(bundleDir);
        if (!file.exists() || !file.isDirectory()) {
            throw new FileNotFoundException("dirPath 不是目录： ".concat(String.valueOf(bundleDir)));
        }
        File[] listFiles = file.listFiles();
        ArrayList arrayList = new ArrayList();
        if (listFiles != null && listFiles.length != 0) {
            for (File cachedFile : listFiles) {
                arrayList.add(fileToVersion(cachedFile));
            }
            System.currentTimeMillis();
            return arrayList;
        }
        return arrayList;
    }

    /**
     * Turns each version into a loader request for this bundle; null or empty input gives an empty
     * list.
     */
    private static List<ResourceNameVersion> toResourceNameVersions(String bundleName, List<String> versions) {
        ArrayList arrayList = new ArrayList();
        if (versions == null || versions.size() == 0) {
            return arrayList;
        }
        for (String version : versions) {
            arrayList.add(new ResourceNameVersion.Builder().name(bundleName).version(version).build());
        }
        return arrayList;
    }

    // Returns 1 when the second version is higher, so sorting with it puts the newest version first
    public static int compareVersion(String first, String second) {
        String secondVersion = "";
        if (TextUtils.isEmpty(first)) {
            first = secondVersion;
        }
        if (!TextUtils.isEmpty(second)) {
            secondVersion = second;
        }
        // Segments are compared as numbers from the left, and missing segments count as 0: first
        // 1.2 with second 1.10 gives 1 because 10 > 2, while 1.0 with 1 gives 0. Each segment must
        // parse as an int, otherwise Integer.parseInt throws NumberFormatException, which is not
        // caught here.
        String[] secondParts = secondVersion.split("\\.");
        String[] firstParts = first.split("\\.");
        if (secondParts == null || firstParts == null) {
            return 0;
        }
        int i = 0;
        while (i < secondParts.length || i < firstParts.length) {
            int secondPart = i < secondParts.length ? Integer.parseInt(secondParts[i]) : 0;
            int firstPart = i < firstParts.length ? Integer.parseInt(firstParts[i]) : 0;
            if (secondPart > firstPart) {
                return 1;
            }
            if (secondPart < firstPart) {
                return -1;
            }
            i++;
        }
        return 0;
    }

    /**
     * Resolves one request from the remote config. No config or an empty white list fails at once,
     * and a cached white-listed version succeeds at once. Otherwise the request fails when the
     * config asks to give up with nothing cached, and in every other case the newest white-listed
     * version is downloaded.
     */
    public static void loadOffline(final Context context, final String bundleName, final long startTime, final RecceOfflineManagerDivaRule.OfflineCallback callback) {
        RecceOfflineHornBusinessBean recceOfflineHornBusinessBean = HornConfigManager.getInstance().businessConfigs.get(bundleName);
        if (recceOfflineHornBusinessBean == null) {
            RecceReporter.report("recce_offline_white_list_horn_check", new ReportParamsBuilder().put("status", "fail").put("wasm_name", bundleName).put("offline_manager_v", "v2").map);
            callback.onFail("recce_horn_config_is_null");
            return;
        }
        final List<String> whiteList = recceOfflineHornBusinessBean.getWhiteList();
        if (whiteList == null || whiteList.size() == 0) {
            callback.onFail("recce_horn_config_white_list_is_null");
            RecceReporter.report("recce_offline_white_list_horn_check", new ReportParamsBuilder().put("status", "fail").put("wasm_name", bundleName).put("offline_manager_v", "v2").map);
            return;
        }
        // The order is descending, so the loop below picks the newest cached version and
        // whiteList.get(0) is the newest overall; e.g. [1.2.0, 1.10.0, 1.9.0] becomes [1.10.0,
        // 1.9.0, 1.2.0]. Collections.sort reorders the list returned by getWhiteList.
        Collections.sort(whiteList, (left, right) -> compareVersion(left, right));
        List<String> readyVersions = getReadyVersions(context, bundleName);
        // Use the newest white-listed version that is already cached
        for (String version : whiteList) {
            if (readyVersions != null && readyVersions.contains(version)) {
                currentVersions.put(bundleName, version);
                pathToVersion.put(getResourcePath(context, bundleName, version), version);
                markReading(bundleName, version);
                // The path is rebuilt from the version, relying on getResourcePath and
                // fileToVersion being inverses of each other.
                callback.onSuccess(getResourcePath(context, bundleName, version), version, RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE);
                RecceReporter.report("recce_offline_cache", new ReportParamsBuilder().put("status", "success").put("wasm_name", bundleName).put("wasm_version", version).put("duration_total", Long.valueOf(System.currentTimeMillis() - startTime)).put("offline_manager_v", "v2").map);
                return;
            }
        }
        if (recceOfflineHornBusinessBean.isDowngradeWhenNoOffline()) {
            RecceReporter.report("recce_offline_cache", new ReportParamsBuilder().put("status", "fail").put("wasm_name", bundleName).put("offline_manager_v", "v2").map);
            callback.onFail("recce_not_found_ready_offline");
            return;
        }
        // A one-element array lets the timeout, ready and failure lambdas share one mutable flag
        // while capturing only effectively final variables; the first of them to set it calls the
        // callback and the others skip it.
        final boolean[] finished = {false};
        final Runnable timeoutRunnable = () -> onPrepareTimeout(finished, bundleName, callback);
        mainHandler.postDelayed(timeoutRunnable, recceOfflineHornBusinessBean.getTimeOut());
        RecceReporter.report("recce_offline_prepare", new ReportParamsBuilder().put("status", "start").put("wasm_name", bundleName).put("offline_manager_v", "v2").map);
        final long prepareStartTime = System.currentTimeMillis();
        // Only one waiting request per bundle is kept: a second loadOffline for the same bundle
        // before the first finishes replaces this listener, so the earlier request can then end
        // only by timeout or fetch failure.
        listeners.put(bundleName, (version, path) -> onVersionReady(whiteList, bundleName, timeoutRunnable, finished, callback, startTime, prepareStartTime, version, path));
        String latestVersion = whiteList.get(0);
        final Runnable failRunnable = () -> onFetchFailed(timeoutRunnable, finished, callback, bundleName, whiteList);
        ResourceLoaderFactory.getLoader("jinrong_wasai").load(bundleName, latestVersion, new DDLoadParams(0), new ResourceCallback() {
            @Override
            public void onSuccess(@Nullable DDResource resource) {
                // A null resource counts as a fetch failure, but a resource lacking a name or path
                // triggers nothing, leaving the request to end by timeout.
                if (resource == null) {
                    mainHandler.post(() -> failRunnable.run());
                } else if (!TextUtils.isEmpty(resource.getName()) && !TextUtils.isEmpty(resource.getLocalPath())) {
                    final String name = resource.getName();
                    final String version = resource.getVersion();
                    final String localPath = resource.getLocalPath();
                    // If this version is already being written, READY or READING, cacheResource
                    // does nothing and the request waits for the timeout.
                    mainHandler.post(() -> cacheResource(name, version, context, localPath, failRunnable));
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                e.getMessage();
                mainHandler.post(() -> failRunnable.run());
            }
        });
    }

    /**
     * Waiting VersionReadyCallback per bundle name, set by loadOffline and removed once a valid
     * version is ready.
     */
    private static final HashMap<String, VersionReadyCallback> listeners = new HashMap<>();
    /**
     * File state per bundle-plus-version key. An absent key allows a copy in cacheResource and
     * counts as ready in getReadyVersions.
     */
    private static final HashMap<String, FileStatus> fileStatuses = new HashMap<>();
    /**
     * Resource path to the version handed out for it, written on every success.
     */
    private static final HashMap<String, String> pathToVersion = new HashMap<>();
    /**
     * Bundle name to the version most recently handed to a caller.
     */
    private static final HashMap<String, String> currentVersions = new HashMap<>();
    /**
     * Main-looper handler that runs requests, prefetches, timeouts and posted loader results on
     * the main thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * File lifecycle: untracked or INIT may be copied, WRITING during the copy, READY after it,
     * READING once handed out, DELETING while cleanup removes it. cleanStaleFiles spares READING
     * and WRITING, and getReadyVersions excludes WRITING and DELETING.
     */
    enum FileStatus {
        INIT,
        WRITING,
        READY,
        READING,
        DELETING
    }

    /**
     * Receives the version and destination path after cacheResource finishes a copy.
     */
    public interface VersionReadyCallback {
        void onReady(String version, String path);
    }

    /**
     * Copy outcome, delivered by CopyFileTask from onPostExecute.
     */
    public interface BooleanCallback {
        void onResult(boolean success);
    }

    /**
     * Copies a downloaded file into the bundle cache on the executor that cacheResource passes in,
     * then reports the outcome from onPostExecute on the main thread.
     */
    final static class CopyFileTask extends AsyncTask<Object, Object, Boolean> {
        @SuppressLint("StaticFieldLeak")
        private final Context context;
        private final String bundleName;
        private final String sourcePath;
        /**
         * Holds the version; getResourcePath turns it into the destination file name.
         */
        private final String fileName;
        private final com.meituan.android.recce.offline.RecceOfflineManagerHornRule.BooleanCallback listener;

        /**
         * Creates the destination when absent, then returns the result of FileUtils.copyFile; an
         * IOException becomes false, which cacheResource turns back into INIT.
         */
        protected final Boolean doCopy() {
            String resourcePath = getResourcePath(context, bundleName, fileName);
            File file = new File(resourcePath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                return Boolean.valueOf(FileUtils.copyFile(sourcePath, resourcePath));
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
                return Boolean.valueOf(false);
            }
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Without a listener the copy result is dropped and the status stays WRITING.
            if (listener != null) {
                listener.onResult(result.booleanValue());
            }
        }

        public CopyFileTask(Context context, String bundleName, String sourcePath, String fileName,
                com.meituan.android.recce.offline.RecceOfflineManagerHornRule.BooleanCallback listener) {
            this.context = context;
            this.bundleName = bundleName;
            this.sourcePath = sourcePath;
            this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        protected final Boolean doInBackground(Object[] objects) {
            return doCopy();
        }
    }
}
