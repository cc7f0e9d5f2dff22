/*
 * Owns the download directory in platform storage: it creates the directory on construction, hands
 * out temp files inside it and prunes old files in the background. Pruning is throttled by a clean
 * timestamp kept in CipStorage and runs under the manager's monitor, the same lock getTempFile
 * takes, so temp-file lookups wait while a clean pass runs.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.retrofit2.LogUtils;

import java.io.File;

public final class DownloadFileManager {
    public final Context context;
    public final LogUtils.Logger logger;
    public final File storageDir;

    public DownloadFileManager(Context context, LogUtils.Logger logger) {
        this.context = context;
        this.storageDir = CipStorage.getDirectory(context, "mtplatform", "retrofit_download", StorageScope.STORAGE_ONLY);
        if (!storageDir.exists()) {
            // If this fails, getTempFile later sees no directory and returns null.
            storageDir.mkdirs();
        }
        this.logger = logger;
    }

    /**
     * 在子线程异步执行，删除过期的文件
     */
    public void removeStaleFilesAsync() {
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                // Any failure is swallowed, so a failed clean only skips this pass.
                try {
                    if (logger != null) {
                        logger.log("tryRemoveStaleFile...");
                    }
                    removeStaleFiles(DownloadFileManager.this);
                } catch (Throwable t) {
                    // ignore.
                }
            }
        }, "rt-downloader-rsf").start();
    }

    /**
     * 移除失效文件
     */
    public static void removeStaleFiles(DownloadFileManager fileManager) {
        if (!fileManager.storageDir.exists() || !fileManager.storageDir.isDirectory()) {
            return;
        }
        // A missing value reads as 0, so the first call after install always cleans.
        long lastCleanTime = CipStorage.getStorage(fileManager.context, 2, "mtplatform").getLong("download_last_clean_time", 0L);
        // 2天检查一次
        if (System.currentTimeMillis() - lastCleanTime > 2 * 24 * 60 * 60 * 1000L) {
            // The window is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; a last clean 3 days ago
            // passes, one 1 day ago returns without listing anything.
            synchronized (fileManager) {
                File[] files = fileManager.storageDir.listFiles();
                if (files != null && files.length > 0) {
                    String format = "delete stale file list size: " + files.length;
                    if (fileManager.logger != null) {
                        fileManager.logger.log(format);
                    }
                    for (File file : files) {
                        if (file == null || !file.exists()) {
                            continue;
                        }
                        long lastTime = file.lastModified();
                        long delTime = System.currentTimeMillis() - lastTime;
                        // 5 days is 432,000,000 ms; lastTime 0, which File reports when the time
                        // is unknown, is skipped so such files are kept.
                        if (lastTime > 0 && delTime > 5 * 24 * 60 * 60 * 1000L) {    // 最后一次修改时间距离现在已经超过5天则删除
                            file.delete();
                            format = "delete stale file: " + file.getPath();
                            if (fileManager.logger != null) {
                                fileManager.logger.log(format);
                            }
                        }
                    }
                }
                // Stamped even when nothing was deleted or the directory was empty, so the next
                // pass is at least two days away.
                CipStorage.getStorage(fileManager.context, 2, "mtplatform").setLong(System.currentTimeMillis(), "download_last_clean_time");
            }
        }
    }

    public synchronized File getTempFile(String key) {
        // 如果创建存放下载文件的目录失败则不进行下载
        if (storageDir == null || !storageDir.exists() || !storageDir.isDirectory()) {
            return null;
        }
        // Key "abc" maps to "abc.tmp" in the download directory; the file itself is not created
        // here.
        return new File(storageDir, key + ".tmp");
    }
}
