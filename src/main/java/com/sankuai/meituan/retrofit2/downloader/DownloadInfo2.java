/*
 * Mutable per-download state built from a DownloadRequest: identity fields are copied once from
 * the request, while status, lengths, error and timing record are filled in as the download
 * proceeds, and toString dumps all of them for logging.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;

import java.io.File;

public final class DownloadInfo2 {
    /**
     * Taken from the request key, the same key enqueue uses to reject duplicate downloads.
     */
    public final int id;
    public final String url;
    public final File file;
    public final DownloadRequest request;
    /**
     * enqueue sets 1 for a newly started task and 6 when the target file already exists.
     */
    public int status;
    public long totalLength;
    public long downloadedLength;
    public DownloadException error;    //下载过程中的异常
    // 下载记录
    public DownloadRecord downloadRecord;

    /**
     * Leaves downloadRecord null; enqueue writes to it, so the object passed there must have a
     * record attached first.
     */
    public DownloadInfo2(DownloadRequest downloadRequest) {
        this.request = downloadRequest;
        this.id = downloadRequest.getKey();
        this.url = downloadRequest.getUrl();
        this.file = downloadRequest.getFile();
    }

    public static final class DownloadRecord {
        public long enqueuedTime = -1;    //进入队列时间
        public long startTime = -1;    //开始下载时间
        public long downloadTime = -1; //下载过程用时
        public long elapsedTime = -1;      // 下载结束总用时

        @Override
        public String toString() {
            return "DownloadRecord{" +
                    "enqueuedTime=" + enqueuedTime +
                    ", startTime=" + startTime +
                    ", downloadTime=" + downloadTime +
                    ", elapsedTime=" + elapsedTime +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "request=" + request +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", file=" + file +
                ", status=" + status +
                ", totalLength=" + totalLength +
                ", downloadedLength=" + downloadedLength +
                ", error=" + error +
                ", downloadRecord=" + downloadRecord +
                '}';
    }
}
