/*
 * Holds an exclusive lock on a file at a fixed path through that file's FileChannel, retrying
 * briefly on deadlock errors. acquireLock creates the file and its stream, channel and lock, and
 * release deletes the file, closes these and clears them. acquireLock is expected to run before
 * release, since release works on the fields that it fills.
 */
package com.meituan.met.mercury.load.core;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.sankuai.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 文件锁，包含 File 和 FileLock
 */
public final class FileLocker {

    public final String path;

    @GuardedBy("this")
    public File lockFile;

    @GuardedBy("this")
    public FileOutputStream outputStream;

    @GuardedBy("this")
    public FileChannel channel;

    @GuardedBy("this")
    public FileLock lock;

    public FileLocker(String path) {
        this.path = path;
    }

    @NonNull
    public static FileLocker create(@NonNull String path) {
        return new FileLocker(path);
    }

    /**
     * 获取锁，最多尝试 6 次
     * 遇到 "Resource deadlock would occur" 时 sleep 后重试
     */
    public final void acquireLock() throws IOException {
        lockFile = new File(path);

        final File fileParent = lockFile.getParentFile();
        // Missing parent directories are created so that FileOutputStream can create the lock
        // file.
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }

        outputStream = new FileOutputStream(lockFile);
        channel = outputStream.getChannel();

        // channel.lock() blocks until the lock is held. Only the deadlock message leads to a
        // retry, after a 10 ms pause, and any other IOException is thrown at once.
        for (int i = 0; i < 6; i++) {
            try {
                lock = channel.lock();
                return;
            } catch (IOException e) {
                final String msg = e.getMessage();
                if (msg != null && msg.contains("Resource deadlock would occur")) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                    }
                } else {
                    throw e;
                }
            }
        }
        // This is reached only when all six attempts fail with the deadlock message.
        throw new IOException("FileLock failed: (end retry)");
    }

    /**
     * 释放锁
     */
    public final void release() {
        try {
            // The file is deleted before the lock is closed, and any failure to delete it is
            // ignored.
            if (lockFile != null && lockFile.exists()) {
                lockFile.delete();
            }
        } catch (Exception ignored) {
        }

        if (lock != null) {
            try {
                lock.close();
            } catch (IOException ignored) {
            }
        }

        IOUtils.close(channel);
        IOUtils.close(outputStream);

        // Clearing these fields stops a later call from closing the same lock again; lockFile
        // stays set.
        lock = null;
        channel = null;
        outputStream = null;
    }
}
