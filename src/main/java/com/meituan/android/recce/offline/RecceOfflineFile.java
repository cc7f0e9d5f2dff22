/*
 * Represents one offline bundle file on disk, identified by business id, version, path and
 * expected MD5, and decides whether it may be used. load and isReady reject versions on the
 * OfflineBlacklist, then run checkAvailable. On the main thread, load moves that check into a
 * FileCheckTask on the parallel executor and reports through BundleCheckCallback; on other threads
 * it checks inline. checkAvailable remembers a positive result in the available field and mirrors
 * it to a storage flag, while checkAvailability runs a strict background check. getInfo reads
 * metadata once and then reuses it.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.meituan.android.recce.offline.loader.AvailabilityReporter;
import com.meituan.android.recce.utils.StorageUtils;
import com.meituan.dio.easy.DioFile;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.io.File;
import java.util.Objects;

/**
 * Recce离线包文件实现，封装单个业务离线包的查询、加载、校验等操作。
 */
public final class RecceOfflineFile implements RecceOfflineBundle {

    public static final int VERSION_FLAG = 0;

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Cache for getInfo; while readOfflineInfo returns null it stays null and is read again on
     * each call.
     */
    public RecceOfflineInfo offlineInfo;
    /**
     * Set only by the non-forced path of checkAvailable after an MD5 check. Once true, later
     * non-forced checks skip compatibility and hash work for as long as the file exists.
     */
    public boolean available;
    public final String businessId;
    public final String version;
    public final String filePath;
    public final String fileHash;

    public RecceOfflineFile(String businessId, String version, String filePath, String fileHash) {
        this.businessId = businessId;
        this.version = version;
        this.filePath = filePath;
        this.fileHash = fileHash;
    }

    @Override
    public RecceOfflineInfo getInfo(Context context) {
        RecceOfflineInfo cached = offlineInfo;
        if (cached != null) {
            return cached;
        }
        offlineInfo = RecceOfflineUtils.readOfflineInfo(context, filePath);
        return offlineInfo;
    }

    @Override
    public boolean isAvailable() {
        // A deleted file is never reported as available, even if an earlier check set the flag.
        if (!new File(filePath).exists()) {
            return false;
        }
        return available;
    }

    @Override
    public void load(Context context, BundleStateCallback callback) {
        OfflineBlacklist blacklist = OfflineBlacklist.getInstance();
        // Blacklisted versions fail synchronously, without touching the disk.
        if (blacklist.isBlackVersion(businessId, version)) {
            callback.onComplete(this, false);
            return;
        }
        // On the main thread, the file and MD5 work runs in a FileCheckTask whose result comes
        // back on the main thread via onPostExecute. From any other thread, the callback runs
        // inline on that thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            BundleCheckCallback callbackWrapper = new BundleCheckCallback(this, callback);
            FileCheckTask task = new FileCheckTask(context, this, false, callbackWrapper);
            task.executeOnExecutor(JarvisExecutors.getParallelExecutor(), new Void[0]);
        } else {
            boolean result = checkAvailable(context, false);
            callback.onComplete(this, result);
        }
    }

    @Override
    public boolean isReady(Context context) {
        OfflineBlacklist blacklist = OfflineBlacklist.getInstance();
        if (blacklist.isBlackVersion(businessId, version)) {
            return false;
        }
        // Runs the non-forced check synchronously, including a possible MD5 read, so it can block
        // the calling thread.
        return checkAvailable(context, false);
    }

    @Override
    public void fetch(Context context, String businessId, BundleStateListener listener) {
    }

    @Override
    public void checkAvailability(Context context, AvailabilityReporter reporter) {
        // strict = true forces an MD5 verification whatever the available flag says; the reporter
        // is called on the main thread.
        FileCheckTask task = new FileCheckTask(context, this, true, reporter);
        task.executeOnExecutor(JarvisExecutors.getParallelExecutor(), new Void[0]);
    }

    @Override
    public synchronized void reset() {
    }

    /**
     * Records the version as in use under its business id, where the cache clean-up of
     * RecceOfflineFile2.deleteFile counts the versions in use.
     */
    @Override
    public void markUsed() {
        // Holds the lock on RecceOfflineFile2.businessVersions while recording, so this serializes
        // with any code that locks the same object.
        synchronized (RecceOfflineFile2.businessVersions) {
            RecceOfflineFile2.recordVersion(businessId, version);
        }
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getHash(Context context) {
        return fileHash;
    }

    @Override
    public String getPath(Context context) {
        return filePath;
    }

    /**
     * 内部可用性检查。
     *
     * @param context         应用上下文
     * @param forceFullVerify 是否强制完整校验（true 时跳过缓存结果，重新验证 MD5）
     */
    public boolean checkAvailable(Context context, boolean forceFullVerify) {
        // Forced path: if the compatibility switch is off, the info is missing, or the info
        // reports compatible, the answer is a fresh MD5 comparison. Only incompatible info with
        // the switch on returns false. This path neither reads nor updates the available flag or
        // the storage flag.
        if (forceFullVerify) {
            if (!PushMiscUtils.isRecceOfflineCompatible(context)
                    || (getInfo(context)) == null || (getInfo(context)).compatible(context)) {
                return verifyHash();
            }
            return false;
        }
        if (!new File(filePath).exists()) {
            return false;
        }
        // A cached success returns at once; failures are not cached, so a failing bundle is
        // checked again on every call.
        if (available) {
            return true;
        }
        boolean compatible;
        // Compatibility is enforced only when the switch is on and info exists; otherwise the
        // bundle counts as compatible.
        if (PushMiscUtils.isRecceOfflineCompatible(context)
                && getInfo(context) != null) {
            compatible = (getInfo(context)).compatible(context);
        } else {
            compatible = true;
        }
        if (!compatible) {
            return false;
        }
        // With hash checking switched off, an existing compatible file passes without MD5 and
        // available stays false, so this path repeats on every call.
        if (!PushMiscUtils.isRecceOfflineHash(context)) {
            return true;
        }
        available = verifyHash();
        // The key concatenates the parts with no separator; for example, "shop" and "1.2" give
        // "shop1.2available_1".
        String key = businessId + version + "available_1";
        if (available) {
            StorageUtils.putStorageFlag(context, key);
        } else {
            StorageUtils.removeStorageKey(context, key);
        }
        return available;
    }

    /**
     * 校验文件 MD5 哈希值。
     */
    public boolean verifyHash() {
        try {
            DioFile dioFile = new DioFile(filePath);
            if (!dioFile.exists()) {
                return false;
            }
            String actualHash = RecceOfflineUtils.md5Of(dioFile.getInputStream());
            // TextUtils.equals treats two nulls as equal and a null against a value as different.
            return TextUtils.equals(fileHash, actualHash);
        } catch (Exception e) {
            // Any read or digest exception counts as a failed verification.
            e.getMessage();
            return false;
        }
    }

    @Override
    public String toString() {
        return "RecceOfflineFileDiva{"
                + "recceOfflineInfo=" + offlineInfo
                + ", businessId='" + businessId + '\''
                + ", version='" + version + '\''
                + ", path='" + filePath + '\''
                + ", hash='" + fileHash;
    }

    /**
     * AsyncTask that runs checkAvailable off the main thread and passes the Boolean to a
     * BundleLoadCallback on the main thread.
     */
    public static final class FileCheckTask extends AsyncTask {

        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final RecceOfflineFile file;
        public final boolean strict;
        public final BundleLoadCallback callback;

        public FileCheckTask(Context context, RecceOfflineFile file, boolean strict, BundleLoadCallback callback) {
            // Keeps only the application context so the task does not hold an Activity while
            // running; the context passed in must be non-null.
            this.context = context.getApplicationContext();
            this.file = file;
            this.strict = strict;
            this.callback = callback;
        }

        @Override
        public Object doInBackground(Object[] aVoid) {
            // A missing file returns false before any compatibility or hash work, in both strict
            // and non-strict modes.
            boolean exists = new File(file.filePath).exists();
            if (!exists) {
                return Boolean.FALSE;
            }
            boolean result = file.checkAvailable(context, strict);
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean value = (Boolean) result;
            super.onPostExecute(value);
            RecceOfflineFile f = file;
            Objects.toString(f);
            if (callback != null) {
                // value is never null because doInBackground returns a Boolean on every path, so
                // unboxing here cannot fail.
                callback.onResult(value);
            }
        }
    }
}
