/*
 * Holds one upload's state while UploadManager queues, runs and reports it: the request and its
 * key, the file path, the caller's callback, a status code, and timing and size figures.
 * UploadManager moves status through 0 (new), 1 (waiting), 2 (uploading), 3 (done) and 4 (failed).
 */
package com.meituan.android.mss.upload;

import com.meituan.android.mss.TypedPair;

import java.util.HashMap;

public final class UploadCell {
    public final String id;
    public final TypedPair callback;
    public final String filePath;
    public final UploadRequest uploadRequest;
    public final String key;
    public int status;
    public long fileSize;
    /**
     * Volatile, so a write on one thread is seen by callbacks on another. Zero means unset, and
     * both timing reports skip a zero value.
     */
    public volatile long startTime;
    public volatile long createTime;
    public boolean usingStatictunnel;
    public final HashMap<String, String> extras = new HashMap<>();

    public UploadCell(UploadRequest uploadRequest, String id, String filePath, TypedPair
            callback) {
        this.uploadRequest = uploadRequest;
        // The key is copied once from the request, so a later change to uploadRequest.key does not
        // change the cell's key.
        this.key = uploadRequest.key;
        this.id = id;
        this.filePath = filePath;
        this.callback = callback;
        // 初始状态
        this.status = 0;
    }

    public final String getKey() {
        return key;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final String getId() {
        return id;
    }

    public final TypedPair getCallback() {
        return callback;
    }

    public final int getStatus() {
        return status;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setStatus(int i) {
        status = i;
    }
}
