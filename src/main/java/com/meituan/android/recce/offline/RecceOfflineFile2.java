/*
 * Represents one cached bundle file for a business id and version, and decides whether that file
 * may be used. A file is valid when it is compatible with the stored offline info and its md5
 * matches. setAvailable persists the result together with the file's last-modified stamp under
 * timeKey, so a later instance can trust an unchanged file without hashing it again. markUsed sets
 * reading and records the version in the static businessVersions map, and deleteFile then spares
 * an in-use file unless enough newer versions are in use. load, fetch and checkAvailability move
 * their work to a background AsyncTask when called on the main thread and run inline otherwise.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.offline.loader.AvailabilityReporter;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.utils.GsonUtils;
import com.meituan.android.recce.utils.RecceHornUtils;
import com.meituan.android.recce.utils.StorageUtils;
import com.meituan.dio.easy.DioFile;
import com.sankuai.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class RecceOfflineFile2 implements RecceOfflineBundle {
    /**
     * In-memory validity; it is authoritative once stateSet is true, or after isAvailable has
     * matched the stored stamp.
     */
    public volatile boolean available;

    /**
     * True between markUsed and reset. While it is set, checkAndValidate accepts the file without
     * checks and deleteFile may refuse to delete it.
     */
    public volatile boolean reading;

    /**
     * Set by setAvailable. Afterwards isAvailable returns available directly instead of reading
     * storage.
     */
    public volatile boolean stateSet;

    /**
     * Listener stored by load; notifyCallback does nothing while it is null.
     */
    public BundleStateCallback callback;

    public String businessId;

    /**
     * Path of the .dio file; it may not exist yet, because install creates it.
     */
    public String filePath;

    public String version;

    /**
     * Expected hash, read from storage under businessId + version and replaced by setInfo. A null
     * or empty value skips the compare in checkMd5.
     */
    public String md5;

    /**
     * Maps each business id to the versions marked in use by markUsed. deleteFile removes a
     * version whenever it goes ahead with a delete.
     */
    public static final HashMap<String, Set<String>> businessVersions = new HashMap<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Default used until setInfo supplies a non-negative value.
     */
    public int propMajorVersion = 1;

    public int propMinorVersion = 13;

    public RecceOfflineInfo offlineInfo;

    /**
     * Builds an instance for an existing file path. An empty path is reported as an event carrying
     * the free internal and external space, and null is returned.
     */
    public static RecceOfflineFile2 fromFile(Context context, String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            long internalAvailableSize = FileUtils.getAvailableInternalMemorySize();
            long externalAvailableSize = FileUtils.getAvailableExternalMemorySize();
            HashMap reportArgs = androidx.compose.ui.graphics.colorspace.b.b("wasm_name", str);
            reportArgs.put("internal_available_size", internalAvailableSize);
            reportArgs.put("external_available_size", externalAvailableSize);
            ReportDispatcher.reportEventWithoutContext("recce_offline_file_path_empty", reportArgs);
            return null;
        }
        RecceOfflineFile2 recceOfflineFile = new RecceOfflineFile2();
        File file = new File(str2);
        recceOfflineFile.businessId = str;
        // The version comes from the file name: "/dir/1_2_3.dio" becomes "1.2.3", the reverse of
        // the name that create builds.
        recceOfflineFile.version = file.getName().replace(".dio", "").replace("_", ".");
        recceOfflineFile.filePath = str2;
        recceOfflineFile.md5 = StorageUtils.getStorageString(context, str + recceOfflineFile.version);
        return recceOfflineFile;
    }

    /**
     * Builds an instance for a version that will live in the business's cache directory. The file
     * name is the version with dots turned into underscores plus ".dio", so "1.2.3" becomes
     * "1_2_3.dio".
     */
    public static RecceOfflineFile2 create(Context context, String str, String str2) {
        String str3;
        RecceOfflineFile2 recceOfflineFile = new RecceOfflineFile2();
        recceOfflineFile.businessId = str;
        recceOfflineFile.version = str2;
        String cacheDir = getCacheDir(context, str);
        if (TextUtils.isEmpty(cacheDir)) {
            str3 = null;
        } else {
            str3 = androidx.camera.video.e0.b(cacheDir).append(File.separator).append(str2.replace(".", "_")).append(".dio").toString();
        }
        recceOfflineFile.filePath = str3;
        // No directory means no path; this is reported with the free space and null is returned.
        if (TextUtils.isEmpty(str3)) {
            long internalAvailableSize = FileUtils.getAvailableInternalMemorySize();
            long externalAvailableSize = FileUtils.getAvailableExternalMemorySize();
            HashMap reportArgs = androidx.concurrent.futures.a_2.a("wasm_version", str2, "wasm_name", str);
            reportArgs.put("internal_available_size", internalAvailableSize);
            reportArgs.put("external_available_size", externalAvailableSize);
            ReportDispatcher.reportEventWithoutContext("recce_offline_file_path_empty", reportArgs);
            return null;
        }
        // This is the same storage key that setInfo writes the hash under.
        recceOfflineFile.md5 = StorageUtils.getStorageString(context, str + str2);
        return recceOfflineFile;
    }

    /**
     * Returns the absolute path of the business's offline directory, creating the directory if
     * needed. It returns null if creation fails or the storage call throws.
     */
    public static String getCacheDir(Context context, String str) {
        try {
            File dir = CipStorage.getStorageDirectory(context, "jinrong_wasai", "offline_" + str,
                    com.meituan.android.cipstorage.f0.d);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            return dir.getAbsolutePath();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Plain substring test of the path against the cache directory; a null path or an unavailable
     * directory gives false.
     */
    public static boolean isInCacheDir(Context context, String str, String str2) {
        if (str2 == null) {
            return false;
        }
        String cacheDir = getCacheDir(context, str);
        if (TextUtils.isEmpty(cacheDir)) {
            return false;
        }
        return str2.contains(cacheDir);
    }

    @Override
    public String getBusinessId() {
        return this.businessId;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public RecceOfflineInfo getInfo(Context context) {
        RecceOfflineInfo recceOfflineInfo = this.offlineInfo;
        if (recceOfflineInfo != null) {
            return recceOfflineInfo;
        }
        String storageString = StorageUtils.getStorageString(context, infoKey());
        if (TextUtils.isEmpty(storageString)) {
            return null;
        }
        return this.offlineInfo = RecceHornUtils.parseConfig(context, storageString, new RecceOfflineInfoToken());
    }

    @Override
    public String getHash(Context context) {
        return this.md5;
    }

    @Override
    public String getPath(Context context) {
        return this.filePath;
    }

    @Override
    public synchronized boolean isAvailable() {
        if (!new File(this.filePath).exists()) {
            return false;
        }
        if (this.stateSet) {
            return this.available;
        }
        if (RecceEnvironment.getAppContext() != null) {
            String storageString = StorageUtils.getStorageString(RecceEnvironment.getAppContext(), timeKey());
            // Before any state is set, a stored stamp equal to the file's current last-modified
            // time marks the file available. An empty stored value never matches, and stateSet is
            // left unchanged.
            if (!TextUtils.isEmpty(storageString) && TextUtils.equals(lastModifiedStamp(), storageString)) {
                this.available = true;
                return this.available;
            }
        }
        return this.available;
    }

    @Override
    public void load(Context context, BundleStateCallback bundleStateCallback) {
        toString();
        long currentTimeMillis = System.currentTimeMillis();
        this.callback = bundleStateCallback;
        if (isMainThread()) {
            new CheckFileTask(context, this, currentTimeMillis).executeOnExecutor(com.sankuai.android.jarvis.c.u());
            return;
        }
        notifyCallback(checkAndValidate(context));
    }

    @Override
    public boolean isReady(Context context) {
        toString();
        System.currentTimeMillis();
        boolean checkAndValidate = checkAndValidate(context);
        toString();
        System.currentTimeMillis();
        toString();
        return checkAndValidate;
    }

    public synchronized boolean checkAndValidate(Context context) {
        toString();
        if (!new File(this.filePath).exists()) {
            return false;
        }
        // A file that is in use is accepted without any check.
        if (this.reading) {
            toString();
            return true;
        }
        if (new File(this.filePath).exists()) {
            if (checkFile(context, false)) {
                toString();
                return true;
            }
            // A file that fails checkFile is deleted before false is returned.
            deleteFile(context);
        }
        toString();
        return false;
    }

    /**
     * Calls the listener directly on the main thread; from any other thread it posts a
     * NotifyCallbackRunnable to the main handler. CheckFileTask always calls this from a worker
     * thread, so it takes the posting path.
     */
    public void notifyCallback(boolean z) {
        toString();
        System.currentTimeMillis();
        if (this.callback == null) {
            return;
        }
        if (isMainThread()) {
            this.callback.onComplete(this, z);
            return;
        }
        this.mainHandler.post(new NotifyCallbackRunnable(this, z));
    }

    @Override
    public synchronized void markUsed() {
        this.reading = true;
        recordVersion(this.businessId, this.version);
    }

    /**
     * Adds version to the versions in use under businessId.
     */
    static void recordVersion(String businessId, String version) {
        Set<String> set = businessVersions.get(businessId);
        if (set == null) {
            set = new HashSet<>();
            businessVersions.put(businessId, set);
        }
        set.add(version);
    }

    /**
     * Ends the use that markUsed recorded, so deleteFile no longer spares this version.
     */
    @Override
    public synchronized void reset() {
        this.reading = false;
    }

    @Override
    public void checkAvailability(Context context, AvailabilityReporter availabilityReporter) {
        toString();
        new CheckAvailableTask(context, this, availabilityReporter).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
    }

    /**
     * Compatibility is enforced only when isRecceOfflineCompatible returns true. Otherwise, and
     * also when no info is stored, the file counts as compatible.
     */
    public boolean isCompatible(Context context) {
        if (!PushMiscUtils.isRecceOfflineCompatible(context)) {
            return true;
        }
        RecceOfflineInfo info = getInfo(context);
        if (info == null) {
            return true;
        }
        boolean compatible = info.compatible(context);
        toString();
        return compatible;
    }

    /**
     * Validates the file; z chooses between a forced full check and a cached check.
     */
    public synchronized boolean checkFile(Context context, boolean z) {
        if (isMainThread() && AppUtils2.isDebuggable(context)) {
            new Throwable();
        }
        toString();
        if (!new File(this.filePath).exists()) {
            return false;
        }
        // With z true the full check runs every time: compatibility plus md5, with no cached
        // shortcut and nothing stored.
        if (z) {
            return isCompatible(context) && checkMd5();
        }
        // From here on results are cached. A file already marked available passes at once.
        if (this.available) {
            return true;
        }
        if (!isCompatible(context)) {
            return false;
        }
        // When isRecceOfflineHash returns false, a compatible file passes without hashing and
        // without storing any state.
        if (!PushMiscUtils.isRecceOfflineHash(context)) {
            return true;
        }
        // A stored stamp equal to the file's last-modified time stands in for the hash. Only when
        // the stamps differ is the md5 computed, and setAvailable then persists the result.
        String storageString = StorageUtils.getStorageString(context, timeKey());
        String lastModifiedStamp = lastModifiedStamp();
        if (!TextUtils.isEmpty(storageString) && TextUtils.equals(storageString, lastModifiedStamp)) {
            toString();
            setAvailable(context, true);
            return true;
        }
        setAvailable(context, checkMd5());
        return this.available;
    }

    @Override
    public void fetch(Context context, String str, BundleStateListener bundleStateListener) {
        toString();
        if (isMainThread()) {
            new InstallTask(context, this, str, bundleStateListener).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
        } else {
            bundleStateListener.onComplete(this, install(context, str));
        }
    }

    /**
     * Copies the source file at str into filePath. An existing valid file is kept and counts as
     * installed.
     */
    public synchronized boolean install(Context context, String str) {
        toString();
        if (TextUtils.isEmpty(this.filePath)) {
            toString();
            return false;
        }
        File file = new File(this.filePath);
        if (file.exists()) {
            if (checkFile(context, false)) {
                toString();
                return true;
            }
            // An existing invalid file must be deleted first. If deleteFile returns false, for
            // instance because the file is in use, the install fails.
            if (!deleteFile(context)) {
                toString();
                return false;
            }
        }
        if (!new File(str).exists()) {
            toString();
            return false;
        }
        try {
            if (!file.createNewFile()) {
                toString();
                return false;
            }
        } catch (Exception e) {
            e.getMessage();
            toString();
            return false;
        }
        // isReady deletes the copy if it fails. On success, setAvailable runs after the copy, so
        // the stored stamp matches the new file's last-modified time.
        if (FileUtils.copyFile(str, this.filePath) && isCompatible(context) && isReady(context)) {
            setAvailable(context, true);
            toString();
            return true;
        }
        // Removing the failed copy also clears any stored available state for it.
        deleteFile(context);
        toString();
        return false;
    }

    /**
     * While the file is in use, it is deleted only if at least three versions in businessVersions
     * compare above this one. For example, with "1.0" in use and the set holding "1.1", "1.2" and
     * "1.3", and compareVersions ranking each above "1.0", the count is 3 and deletion proceeds.
     * With only "1.1" and "1.2" it returns false and nothing changes.
     */
    public synchronized boolean deleteFile(Context context) {
        int i;
        toString();
        Set<String> set = businessVersions.get(this.businessId);
        if (this.reading) {
            i = 0;
            if (set != null && set.size() > 0) {
                for (String str : set) {
                    if (!(str == null || this.version == null || RecceOfflineUtils.compareVersions(str, this.version) <= 0)) {
                        i++;
                    }
                }
            }
            if (i < 3) {
                return false;
            }
        }
        // The version leaves the in-use set and the persisted available state is cleared, even if
        // the delete below fails.
        if (set != null) {
            set.remove(this.version);
        }
        setAvailable(context, false);
        File file = new File(this.filePath);
        if (!file.exists()) {
            // A file that is already gone counts as deleted.
            return true;
        }
        boolean delete = file.delete();
        if (delete) {
            // The stored hash and info are removed only after the file is actually gone.
            if (context != null && !TextUtils.isEmpty(this.businessId) && !TextUtils.isEmpty(this.version)) {
                StorageUtils.removeStorageKey(context, this.businessId + this.version);
            }
            if (context != null && !TextUtils.isEmpty(this.businessId) && !TextUtils.isEmpty(this.version)) {
                StorageUtils.removeStorageKey(context, infoKey());
            }
        }
        return delete;
    }

    /**
     * Caches the info and persists it as JSON, or removes the stored copy when given null. Passing
     * the same reference again does nothing. Non-null info also supplies the expected hash and the
     * prop versions.
     */
    public void setInfo(Context context, RecceOfflineInfo recceOfflineInfo) {
        String str;
        if (this.offlineInfo == recceOfflineInfo) {
            return;
        }
        this.offlineInfo = recceOfflineInfo;
        if (recceOfflineInfo == null) {
            if (context == null || TextUtils.isEmpty(this.businessId) || TextUtils.isEmpty(this.version)) {
                return;
            }
            StorageUtils.removeStorageKey(context, infoKey());
        } else {
            try {
                StorageUtils.putStorageString(context, infoKey(), GsonUtils.getGson().toJson(recceOfflineInfo));
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (recceOfflineInfo == null) {
            return;
        }
        com.huawei.secure.android.common.ssl.util.c envProvider = RecceEnvironment.getEnvProvider();
        // Without an env provider, debuggable builds throw; other builds skip the hash step.
        if (envProvider == null) {
            if (AppUtils2.isDebuggable(context)) {
                throw new RuntimeException("recceAppEnvProvider 为空，请检查是否已经初始化 Recce");
            }
        } else {
            HashMap<String, List<HashMap<String, String>>> md5 = recceOfflineInfo.getMd5();
            if (md5 != null) {
                // Takes the first entry of the "android" list that has a non-empty value under the
                // key returned by envProvider.d().
                List<HashMap<String, String>> list = md5.get("android");
                if (list != null && list.size() != 0) {
                    Iterator<HashMap<String, String>> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        str = it.next().get(envProvider.d());
                        if (!TextUtils.isEmpty(str)) {
                            // A file whose hash was null may have been marked available without an
                            // md5 compare. Its state is cleared so that it is rechecked against
                            // the new hash.
                            if (this.md5 == null && str != null) {
                                setAvailable(context, false);
                            }
                            this.md5 = str;
                            // Persisted under the key that fromFile and create read back.
                            StorageUtils.putStorageString(context, this.businessId + this.version, str);
                            toString();
                            break;
                        }
                    }
                }
            }
        }
        // A negative value keeps the current setting.
        if (recceOfflineInfo.getPropMajorVersion() >= 0) {
            this.propMajorVersion = recceOfflineInfo.getPropMajorVersion();
        }
        if (recceOfflineInfo.getPropMinorVersion() >= 0) {
            this.propMinorVersion = recceOfflineInfo.getPropMinorVersion();
        }
    }

    /**
     * Compared against the value stored under timeKey. Any rewrite of the file changes this stamp
     * and so invalidates the stored state; a missing file gives an empty string.
     */
    public String lastModifiedStamp() {
        File file = new File(this.filePath);
        return file.exists() ? String.valueOf(file.lastModified()) : "";
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * infoKey and timeKey take businessId, version and a fixed suffix as inputs, giving each
     * version of each business its own entries.
     */
    public String infoKey() {
        return android.support.v4.media.c.a(new StringBuilder().append(this.businessId), this.version, "re_of_in");
    }

    public String timeKey() {
        return android.support.v4.media.c.a(new StringBuilder().append(this.businessId), this.version, "_time_key");
    }

    /**
     * Updates memory and storage together. true stores the current last-modified stamp and an
     * available flag; false removes both, so a later instance's isAvailable falls back to false.
     */
    public synchronized void setAvailable(Context context, boolean z) {
        this.available = z;
        this.stateSet = true;
        if (z) {
            StorageUtils.putStorageString(context, timeKey(), lastModifiedStamp());
            StorageUtils.putStorageFlag(context, this.businessId + this.version + "available");
        } else {
            StorageUtils.removeStorageKey(context, this.businessId + this.version + "available");
            StorageUtils.removeStorageKey(context, timeKey());
        }
    }

    /**
     * Fails when DioFile's n() check fails and passes when no hash is known. Otherwise it compares
     * the stored hash with one computed over the whole file; a read error gives false.
     */
    public boolean checkMd5() {
        boolean equals;
        toString();
        if (!new DioFile(this.filePath).n()) {
            toString();
            return false;
        } else if (TextUtils.isEmpty(this.md5)) {
            toString();
            return true;
        } else {
            try {
                equals = TextUtils.equals(this.md5, RecceOfflineUtils.md5Of(new FileInputStream(this.filePath)));
                toString();
                return equals;
            } catch (Exception e) {
                e.getMessage();
                return false;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RecceOfflineFile{businessId='");
        sb.append(this.businessId);
        sb.append('\'');
        sb.append(", version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append(", readingFlag=");
        sb.append(this.reading);
        sb.append(", available=");
        sb.append(this.available);
        sb.append(", md5='");
        sb.append(this.md5);
        sb.append('\'');
        sb.append(", propMajorVersion=");
        sb.append(this.propMajorVersion);
        sb.append('\'');
        sb.append(", propMinorVersion=");
        sb.append(this.propMinorVersion);
        sb.append('\'');
        sb.append(", recceOfflineInfo=");
        sb.append(this.offlineInfo);
        sb.append('\'');
        sb.append(", filePath='");
        return sb.append(this.filePath).append("'}").toString();
    }

    /**
     * Runs checkAndValidate off the main thread and hands the result to notifyCallback, which
     * posts it to the main thread. Only the application context is kept.
     */
    public static final class CheckFileTask extends AsyncTask {
        public final RecceOfflineFile2 owner;

        @SuppressLint("StaticFieldLeak")
        public Context context;

        public CheckFileTask(Context context, RecceOfflineFile2 recceOfflineFile3, long j) {
            this.owner = recceOfflineFile3;
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            RecceOfflineFile2 recceOfflineFile2 = this.owner;
            boolean checkAndValidate = recceOfflineFile2.checkAndValidate(this.context);
            recceOfflineFile2.notifyCallback(checkAndValidate);
            return checkAndValidate;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
        }
    }

    /**
     * Runs the full check, checkFile with true, in the background; a missing file gives false. The
     * result reaches the reporter in onPostExecute, on the main thread.
     */
    public static final class CheckAvailableTask extends AsyncTask {
        public final RecceOfflineFile2 owner;

        public final AvailabilityReporter loadCallback;

        @SuppressLint("StaticFieldLeak")
        public Context context;

        public CheckAvailableTask(Context context, RecceOfflineFile2 recceOfflineFile3, AvailabilityReporter availabilityReporter) {
            this.owner = recceOfflineFile3;
            this.loadCallback = availabilityReporter;
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            RecceOfflineFile2 recceOfflineFile2 = this.owner;
            if (new File(recceOfflineFile2.filePath).exists()) {
                return Boolean.valueOf(recceOfflineFile2.checkFile(this.context, true));
            }
            return Boolean.FALSE;
        }

        @Override
        public final void onPostExecute(Object result) {
            Boolean bool = (Boolean) result;
            super.onPostExecute(bool);
            Objects.toString(this.owner);
            AvailabilityReporter availabilityReporter = this.loadCallback;
            if (availabilityReporter != null) {
                availabilityReporter.onResult(bool);
            }
        }
    }

    /**
     * Runs install in the background and calls the listener from the worker thread, not from
     * onPostExecute.
     */
    public static final class InstallTask extends AsyncTask {
        public final RecceOfflineFile2 owner;

        @SuppressLint("StaticFieldLeak")
        public Context context;

        public final BundleStateListener callback;

        public final String name;

        public InstallTask(Context context, RecceOfflineFile2 recceOfflineFile3, String str, BundleStateListener bundleStateListener) {
            this.owner = recceOfflineFile3;
            this.name = str;
            this.callback = bundleStateListener;
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            RecceOfflineFile2 recceOfflineFile2 = this.owner;
            boolean install = recceOfflineFile2.install(this.context, this.name);
            BundleStateListener bundleStateListener = this.callback;
            if (bundleStateListener != null) {
                bundleStateListener.onComplete(recceOfflineFile2, install);
            }
            return install;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
        }
    }
}
