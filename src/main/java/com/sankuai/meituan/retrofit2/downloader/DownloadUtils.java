/*
 * Static helpers shared by the download code: closing without exceptions, one lazily created
 * executor, parent-directory creation, moving a file with a copy fallback, and building a fresh
 * DownloadInfo2. DownloadTask uses the directory, close and move helpers around its file writes.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;

public final class DownloadUtils {
    public static volatile ExecutorService executor;

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignore) {
            // ignore exception
        }
    }

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first callers share
     * one executor named retrofit-downloader.
     */
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (DownloadUtils.class) {
                if (executor == null) {
                    executor = Jarvis.newExecutor("retrofit-downloader");
                }
            }
        }
        return executor;
    }

    public static void ensureParentDir(File file) {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * Tries a rename first; if that returns false it creates the target's parent, copies through
     * file channels into a truncated target and then deletes the source. Copy errors propagate to
     * the caller, while all four handles are closed regardless.
     */
    public static void moveFile(File from, File to, LogUtils.Logger logger) throws Exception {
        if (to == null) {
            throw new NullPointerException("to==null");
        } else if (!from.renameTo(to)) {
            ensureParentDir(to);
            if (logger != null) {
                String msg = "File.renameTo() false, start copy to:" + to.getPath();
                logger.log(msg);
            }
            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel fc1 = null;
            FileChannel fc2 = null;
            try {
                fis = new FileInputStream(from);
                fos = new FileOutputStream(to);
                fc1 = fis.getChannel();
                fc2 = fos.getChannel();
                if (logger != null) {
                    String msg = "copy file, size=" + fc1.size();
                    logger.log(msg);
                }
                ByteBuffer buffer = ByteBuffer.allocate(1024);
                // flip limits the buffer to the bytes just read so they can be written, and clear
                // resets it for the next read; a 2500-byte file typically takes reads of 1024,
                // 1024 and 452 before -1.
                while (fc1.read(buffer) != -1) {
                    buffer.flip();
                    fc2.write(buffer);
                    buffer.clear();
                }
                fos.flush();
                if (logger != null) {
                    String msg = "copy file complete, from.length=" + from.length() + ", to.length=" + to.length();
                    logger.log(msg);
                }
                try {
                    from.delete();
                } catch (Throwable ignore) {
                }
            } finally {
                closeQuietly(fc1);
                closeQuietly(fc2);
                closeQuietly(fis);
                closeQuietly(fos);
            }
        }
    }

    /**
     * 创建下载任务， 此处会初始化一些参数
     */
    public static DownloadInfo2 createTask(DownloadRequest request) {
        // Starts in status 0 with no bytes counted and a new DownloadRecord; enqueuedTime is not
        // set here.
        DownloadInfo2 downloadInfo = new DownloadInfo2(request);
        downloadInfo.downloadedLength = 0;
        downloadInfo.status = 0; // waiting for download
        downloadInfo.downloadRecord = new DownloadInfo2.DownloadRecord();
        return downloadInfo;
    }
}
