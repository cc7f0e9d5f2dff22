/*
 * Runs one download on a worker thread: builds a GET from the request held in DownloadInfo2, adds
 * a Range header when resuming, and executes it through DownloadClient. It then streams the body
 * to a file and, when resuming, moves the temp file to the destination. Progress and outcome are
 * written into the shared DownloadInfo2 (status 2 started, 3 finished, 5 error, with an error code
 * and timing record) and reported to the listener. Status-5 outcomes inside the try are reported
 * from the finally block, while the temp-file failure reports directly because it returns before
 * the try.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.meituan.retrofit2.LogUtils;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestHeaders;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashSet;

public final class DownloadTask implements Runnable {
    public final DownloadInfo2 info;
    public final DownloadClient client;
    public final com.meituan.met.mercury.load.repository.task.DownloadTask taskListener; //下载事件监听
    /**
     * Stays -1 when no response arrives, which is what the log then shows.
     */
    public int responseCode = -1;
    public final LogUtils.Logger logger;
    public final DownloadFileManager breakpointManager;

    public DownloadTask(final DownloadInfo2 info, final DownloadClient client, final com.meituan.met.mercury.load.repository.task.DownloadTask taskListener, final LogUtils.Logger logger, DownloadFileManager breakpointManager) {
        this.info = info;
        this.client = client;
        this.taskListener = taskListener;
        this.logger = logger;
        this.breakpointManager = breakpointManager;
    }

    public final void log(String msg) {
        if (logger != null) {
            logger.log(msg);
        }
    }

    /**
     * Appends when resuming so new bytes follow the saved part, otherwise truncates;
     * downloadedLength counts only bytes written in this call, and both streams are closed even
     * when a read or write throws.
     */
    public final long writeToFile(File file, BufferedInputStream input, boolean append) throws IOException {
        // write data to file.
        DownloadUtils.ensureParentDir(file);
        //写文件
        long writedFileLength = 0;
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file, append));
            // 4 KiB chunks: a 10000-byte body needs at least three reads, e.g. 4096 + 4096 + 1808.
            byte[] buffer = new byte[1024 * 4];
            int currentWriteSize;
            while ((currentWriteSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, currentWriteSize);
                writedFileLength += currentWriteSize;
                info.downloadedLength = writedFileLength;
            }
            output.flush();
        } finally {
            DownloadUtils.closeQuietly(output);
            DownloadUtils.closeQuietly(input);
        }
        return writedFileLength;
    }

    @Override
    public void run() {
        DownloadClient downloader = client;
        DownloadInfo2 downloadInfo = info;
        final int downloadId = downloadInfo.id;
        // Set before the request is built so downloadTime and the failure timings cover the whole
        // run.
        downloadInfo.downloadRecord.startTime = System.currentTimeMillis();
        com.meituan.met.mercury.load.repository.task.DownloadTask listener = taskListener;

        log("DownloadTask, start download: " + downloadInfo);
        //download.
        final DownloadRequest request = downloadInfo.request;

        RequestHeaders headers = RequestHeaders.fromMap(request.getHeaders());
        File tempFile = request.getFile(); // File written to when breakpoint download is off.
        File desFile = downloadInfo.file; // Destination file.
        boolean enableBreakpoint = request.enableBreakPoint;
        if (enableBreakpoint) {
            // It breakpoint download, then request header will have range.
            String filename = desFile.getName();
            // The temp file is found by the destination's name; null here fails with -106 and,
            // since the try has not started, the listener is called directly.
            tempFile = breakpointManager.getTempFile(filename);
            if (tempFile == null) {
                log("DownloadTask, Create breakpoint file failed, code=-106");
                downloadInfo.status = 5; // error
                downloadInfo.error = new DownloadException(-106, "Create breakpoint file failed.");
                listener.onDownloadFailure(downloadInfo);
                return;
            }
            // Resume offset is whatever the temp file already holds: with 5000 saved bytes the
            // header becomes Range: bytes=5000-, and a missing file gives bytes=0-.
            long temFileFinishedLen = (tempFile.exists()) ? tempFile.length() : 0;
            log("DownloadTask, enableBreakPoint == true, with savedBytes=" + temFileFinishedLen);
            headers.list().add(new NameValuePair("Range", "bytes=" + temFileFinishedLen + "-")); //添加断点续传的请求头
        }

        RetrofitRequest.Builder requestBuilder = new RetrofitRequest.Builder();
        requestBuilder.headers(headers.list());
        requestBuilder.url(request.getUrl());
        requestBuilder.get();
        // Tags are not attached to the request.
        for (String tag : (HashSet<String>) request.getTags()) {
        }
        RetrofitRequest call = requestBuilder.build();

        downloadInfo.status = 2; // download started
        Response<ErrorBody> response;
        try {
            // The download id keys the stored Call in DownloadClient, so the finally block can
            // clear it.
            response = downloader.executeRequest(downloadId, call);
            if (response != null) {
                responseCode = response.getCode();
            }

            log("DownloadTask, responseCode=" + responseCode);
            // A null response or missing body gives -102 even if the status is also bad; a present
            // body with an unsuccessful status gives -103. Returning here still runs the finally
            // block, which reports the failure.
            if (response == null || (!response.isSuccessful())) {
                if (response == null || response.body() == null) {
                    downloadInfo.status = 5; // error
                    downloadInfo.error = new DownloadException(-102, "Download response body is null.");
                } else if (!response.isSuccessful()) {
                    downloadInfo.status = 5; // error
                    downloadInfo.error = new DownloadException(-103, "Download response is not successful.");
                }
                return;
            }
            downloadInfo.totalLength = response.body().contentLength();
            InputStream input = response.body().byteStream();
            // write data to file.
            long writedFileLength = writeToFile(tempFile, new BufferedInputStream(input), enableBreakpoint);
            log("DownloadTask writeFileWithClose, writedFileLength:" + writedFileLength + ", downloadInfo.totalLength:" + downloadInfo.totalLength);
            downloadInfo.status = 3; // download finished
            //处理完毕，将temp文件改为dest文件
            if (enableBreakpoint && (tempFile.getPath().endsWith(".tmp"))) {
                DownloadUtils.moveFile(tempFile, desFile, (logger));
            }

            if (downloadInfo.downloadRecord != null) {
                downloadInfo.downloadRecord.downloadTime = System.currentTimeMillis() - downloadInfo.downloadRecord.startTime;
                downloadInfo.downloadRecord.elapsedTime = System.currentTimeMillis() - downloadInfo.downloadRecord.enqueuedTime;
            }
            log("DownloadTask, download completed: " + downloadInfo);
            listener.onDownloadSuccess(downloadInfo);
        } catch (Throwable t) {
            downloadInfo.status = 5; // error
            if (t instanceof SocketTimeoutException) {
                downloadInfo.error = new DownloadException(-108, "Download timeout", t);
            }else {
                String tmpStr = t.toString();
                int code = 0;
                if (tmpStr != null) {
                    try {
                        // For Cronet exceptions the text is split on commas to find
                        // InternalErrorCode; e.g. "..., InternalErrorCode=-7, ..." yields -7.
                        // Unparsable text leaves code 0.
                        if (tmpStr.startsWith("org.chromium.meituan.net.impl.")) { // CronetException
                            String[] cronetExceptionStrArr = tmpStr.split(",");
                            if (cronetExceptionStrArr != null && cronetExceptionStrArr.length > 0) {
                                for (String str : cronetExceptionStrArr) {
                                    if (str.trim().startsWith("InternalErrorCode=")) {
                                        code = Integer.parseInt(str.substring(str.indexOf('=') + 1));
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable ignore) {
                    }
                }
                // Negative Cronet codes are shifted by -1000, so -7 becomes -1007; every other
                // exception becomes -109 with its text as message.
                if (code < 0) {
                    downloadInfo.error = new DownloadException(code - 1000, tmpStr, t);
                } else {
                    downloadInfo.error = new DownloadException(-109, (null == tmpStr ? "Download exception" : tmpStr), t);
                }
            }
        } finally {
            //return. 如果已经执行完成，那么执行cancel操作不会有副作用
            downloader.cancel(downloadId);
            // Status 5 here covers unsuccessful responses and caught exceptions; the timing record
            // is filled the same way as on success before onDownloadFailure.
            if (downloadInfo.status == 5) {
                log("DownloadTask, download error, " + downloadInfo.toString());
                if (downloadInfo.downloadRecord != null) {
                    downloadInfo.downloadRecord.downloadTime = System.currentTimeMillis() - downloadInfo.downloadRecord.startTime;
                    downloadInfo.downloadRecord.elapsedTime = System.currentTimeMillis() - downloadInfo.downloadRecord.enqueuedTime;
                }
                listener.onDownloadFailure(downloadInfo);
            }
        }
    }
}
