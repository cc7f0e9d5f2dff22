/*
 * Accepts download requests and either finishes them at once or runs a DownloadTask for them on
 * the calling thread. A request is rejected when its key is already running or when the effective
 * network rule disallows downloading, and a non-empty target file counts as already downloaded.
 * Running tasks are tracked by key in a concurrent map only for the duration of the direct run,
 * and that map is what the duplicate check consults.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import com.dianping.video.log.AppServiceAdapter;
import com.meituan.met.mercury.load.repository.task.DownloadCallback;
import com.sankuai.meituan.retrofit2.LogUtils;
import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadTaskManager {

    public final Context context;
    public final DownloadClient dispatcher;
    public final NetworkType networkType;
    public final LogUtils.Logger logger;
    public final DownloadFileManager fileManager;
    /**
     * Keyed by request key; an entry exists only while its task's run() is executing inside
     * enqueue.
     */
    public final ConcurrentHashMap<Integer, DownloadTask> runningTasks = new ConcurrentHashMap<Integer, DownloadTask>();

    public DownloadTaskManager(Context context, DownloadClient dispatcher, NetworkType networkType, LogUtils.Logger logger) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.networkType = networkType;
        this.logger = logger;
        fileManager = new DownloadFileManager(context, logger);
        fileManager.removeStaleFilesAsync();//子线程异步删除过期的文件
    }

    public void enqueue(DownloadRequest downloadRequest, DownloadCallback task) {
        DownloadInfo2 downloadInfo = DownloadUtils.createTask(downloadRequest);
        String format = "prepare download, url:" + downloadRequest.getUrl();
        if (logger != null) {
            logger.log(format);
        }
        // 相同key的请求只能执行一次下载
        if (runningTasks.containsKey(downloadRequest.getKey())) {
            format = "the request has already added";
            if (logger != null) {
                logger.log(format);
            }
            //已被添加
            downloadInfo.error = new DownloadException(-105, "Repeated download request, url:" + downloadRequest.getUrl());
            // The failure callback runs on the caller's thread before enqueue returns; setting
            // downloadInfo to null then skips every later step.
            task.onDownloadFailed(downloadInfo);
            //不需要继续执行下载
            downloadInfo = null;
        } else {
            // 请求任务指定的下载规则优先
            NetworkType finalNetworkType = downloadRequest.networkType != null ? downloadRequest.networkType : networkType != NetworkType.GLOBAL_OFF ? networkType : NetworkType.ALL;
            boolean isNeworkTypeOk = AppServiceAdapter.isDownloadAllowed(context, finalNetworkType);
            format = "networkType=" + finalNetworkType + ", isNeworkTypeOk=" + isNeworkTypeOk;
            if (logger != null) {
                logger.log(format);
            }
            // 网络判断不匹配时，任务结束并返回。
            if (!isNeworkTypeOk) {
                downloadInfo.error = new DownloadException(-101, "Network not match, networkType=" + finalNetworkType);
                // On a mismatch, failure is reported both through a DownloadErrorNotifier on the
                // shared executor and directly to the callback.
                DownloadUtils.getExecutor().submit(new DownloadErrorNotifier(this, downloadInfo));
                task.onDownloadFailed(downloadInfo);
                downloadInfo = null;
            }
        }
        // 创建下载任务
        if (downloadInfo != null) {
            downloadInfo.downloadRecord.enqueuedTime = System.currentTimeMillis();
            // 文件已存在，直接回调下载完成
            File file = downloadInfo.file;
            // Only a non-empty file counts; a zero-length file is downloaded again.
            if (file.exists() && file.length() > 0) {
                format = "downloadInfo.file exists, fileLength:" + file.length() + ", path: " + file.getPath();
                if (logger != null) {
                    logger.log(format);
                }
                downloadInfo.totalLength = file.length();
                downloadInfo.status = 6;
                // 回调
                task.onDownloadCompleted(downloadInfo);
            } else {
                // 新任务
                downloadInfo.status = 1;

                DownloadTask downloadTask = new DownloadTask(downloadInfo, dispatcher, task, logger, fileManager);
                runningTasks.put(downloadRequest.getKey(), downloadTask);
                // run() is called directly, so the key stays in the map until it returns.
                downloadTask.run();
                // 移除任务
                if (runningTasks.containsKey(downloadRequest.getKey())) {
                    runningTasks.remove(downloadRequest.getKey());
                }
            }
        }
    }
}
