/*
 * Queues and runs file uploads with a cap on how many run at once. upload validates the key,
 * request type and file, then drops duplicates by a hash of helper name and key. It then either
 * starts the cell or parks it in waitingCells. startUpload sends through the statictunnel uploader
 * or the Retrofit client. Its callback marks the cell done or failed, reports timings, calls
 * onUploadFinished to free the slot and promote one waiting cell, then posts to the main thread.
 */
package com.meituan.android.mss.upload;

import android.os.Handler;
import android.os.Looper;

import com.dianping.monitor.impl.u;
import com.google.mlkit.vision.text.internal.k;
import com.huawei.hmf.tasks.internal.f;
import com.meituan.android.mss.MssConfig;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.model.MssUploadOptions;
import com.meituan.android.mss.monitor.MssMonitor;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.MssHttpClient;
import com.meituan.android.mss.net.TunnelUploader;
import com.meituan.android.mss.net.error.ClientException;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.starmanutils.HashUtils;
import com.meituan.android.mss.utils.ErrorCodeConvert;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.UrlEncodeUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadManager {

    /**
     * One main-looper handler, shared by every instance, through which finished results are
     * posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MssUploadOptions uploadModel;
    public final TunnelUploader clientConfig;
    public final MssHttpClient retrofitClient;
    /**
     * 并发上传数
     */
    public static int maxConcurrent = 5;
    /**
     * 限制并发上传个数，超出的放到等待行列
     */
    public final ConcurrentHashMap<String, UploadCell> uploadingCells = new ConcurrentHashMap<>();
    /**
     * 等待行列
     */
    public final ConcurrentHashMap<String, UploadCell> waitingCells = new ConcurrentHashMap<>();

    /**
     * maxConcurrent is static, so building any manager resets the shared limit to 5 for all
     * instances.
     */
    public UploadManager(TunnelUploader tunnelUploader, MssHttpClient mssHttpClient) {
        this.clientConfig = tunnelUploader;
        this.retrofitClient = mssHttpClient;

        MssUploadOptions mssUploadModel = tunnelUploader.model;
        /**
         * 重置并发上传数
         */
        maxConcurrent = 5;
        uploadModel = mssUploadModel;
    }

    /**
     * Reports the end-to-end time from createTime, skipping cells with no createTime or older than
     * retryIntervalSeconds. With retryIntervalSeconds 60, a 45000 ms upload is reported and a
     * 75000 ms one is not.
     */
    public static void reportMonitor(UploadCell uploadCell, int errorCode) {
        final int delta = (int) (System.currentTimeMillis() - uploadCell.createTime);
        if (uploadCell.createTime <= 0 || delta > MssConfig.retryIntervalSeconds * 1000) {
            // 只统计限定时间内的耗时
            return;
        }

        MssMonitor.reportSimpleUpload(errorCode, (int) uploadCell.getFileSize(), delta);
    }

    /**
     * Checks run in the order key, request type, file existence. The first failure calls onFailure
     * synchronously, and nothing is queued.
     */
    public final void upload(UploadRequest request, String filePath, TypedPair callback) {
        /**
         * key 校验不通过，错误回调
         */
        if (UrlEncodeUtils.isInvalidKey(request.key)) {
            // reasonType 101 marks an invalid key; the exception message is left empty.
            callback.onFailure(new UploadResult(new ClientException(101, new IllegalArgumentException("")), null));
            return;
        }

        /**
         * S3Plus 类型直接错误回调
         */
        if (uploadModel.getRequestType() == MssBaseRequest.RequestType.S3Plus) {
            k.g();
            // reasonType 102 marks the unsupported S3Plus request type.
            callback.onFailure(new UploadResult(new ClientException(102, new IllegalArgumentException("")), null));
            return;
        }

        /**
         * check文件是否存在
         */
        if (!androidx.compose.animation.d.c(filePath)) {
            // The no-arg ClientException carries the missing-file message with exceptionType 0.
            callback.onFailure(new UploadResult(new ClientException(), null));
            Logger2.info("UploadManager", "error upload file is not exist!!!");
            return;
        }

        // The id hashes the helper name and key with a literal null tail, as in b/a.jpg/null. The
        // same key under the same helper therefore maps to one id, whatever the file path.
        String cellId = HashUtils.hash(uploadModel.uploadHelper.getName() + "/" + request.key + "/null");
        // A duplicate returns without calling its callback, so the second caller never gets a
        // result.
        if (uploadingCells.containsKey(cellId) || waitingCells.containsKey(cellId)) {
            /**
             * 相同文件正在上传、等待中，过滤
             */
            return;
        }

        UploadCell uploadCell = new UploadCell(request, cellId, filePath, callback);
        // createTime is stamped at enqueue, so reportMonitor includes time spent waiting.
        uploadCell.createTime = System.currentTimeMillis();
        String id = uploadCell.getId();
        // Under the limit the cell starts at once; with maxConcurrent 5 and five uploads running,
        // a sixth goes to waitingCells.
        if (uploadingCells.size() < maxConcurrent) {
            // 2: 上传中
            uploadCell.setStatus(2);
            uploadingCells.put(id, uploadCell);
            startUpload(uploadCell);
        } else {
            // 1: 等待中
            uploadCell.setStatus(1);
            waitingCells.put(id, uploadCell);
        }
    }

    /**
     * Synchronized, so two uploads finishing together cannot promote the same waiting cell.
     */
    public final synchronized void onUploadFinished(UploadCell uploadCell) {
        Logger2.debug("UploadManager", "upload finish, uploadCell id :" + uploadCell.getId() + ";status:" + uploadCell.getStatus());
        uploadingCells.remove(uploadCell.getId());

        if (waitingCells.size() <= 0) {
            // With nothing to promote, the freed slot stays open for the next upload call.
            return;
        }
        // ConcurrentHashMap iteration does not follow insertion order, so the promoted cell is not
        // necessarily the earliest queued. Only one cell with status 1 is moved per finished
        // upload.
        for (String sNextKey : waitingCells.keySet()) {
            if (waitingCells.get(sNextKey).getStatus() == 1) {
                // 取出一个等待中的准备上传
                UploadCell nextUploadCell = waitingCells.get(sNextKey);
                nextUploadCell.setStatus(2);
                uploadingCells.put(sNextKey, nextUploadCell);
                // 从等待列表中移除
                waitingCells.remove(sNextKey);
                // 开始上传
                startUpload(nextUploadCell);
                // Returning after one promotion keeps the running count at most at the limit.
                return;
            }
        }
    }

    /**
     * Fills in file size, start time and file path, builds the internal callback, then hands the
     * cell to one of two transports.
     */
    public final void startUpload(final UploadCell uploadCell) {
        final TypedPair callback = uploadCell.getCallback();
        final String filePath = uploadCell.getFilePath();

        /**
         * 文件大小
         */
        uploadCell.fileSize = new File(filePath).length();

        /**
         * 真实发送请求时间
         */
        uploadCell.startTime = System.currentTimeMillis();

        /**
         * 设置参数
         */
        uploadCell.uploadRequest.filePath = filePath;

        /**
         * 上传回调
         */
        TypedPair<UploadConfig, UploadResult> uploadCallback = new TypedPair<UploadConfig, UploadResult>() {
            // Status and metrics come first. onUploadFinished then frees the slot before the cell
            // and response are posted through mainHandler.
            @Override
            public final void onSuccess(final UploadConfig uploadResponse) {
                // 3: 上传完成
                uploadCell.setStatus(3);

                reportMonitor(uploadCell, 200);

                // cost runs from startTime, so unlike reportMonitor it excludes queue wait. It is
                // reported only when startTime was set and falls within retryIntervalSeconds.
                final long cost = System.currentTimeMillis() - uploadCell.startTime;
                if (uploadCell.startTime > 0 && cost <= MssConfig.retryIntervalSeconds * 1000) {
                    MssMonitor.reportUploadFile(UrlEncodeUtils.buildObjectPath(
                            retrofitClient.getBucketName(), uploadCell.key), "200", uploadCell.fileSize, cost, uploadCell.usingStatictunnel);
                }

                onUploadFinished(uploadCell);
                mainHandler.post(new f(uploadCell, uploadResponse));
            }

            // Mirrors onSuccess but reports ErrorCodeConvert's code and message instead of 200,
            // and logs the failure before freeing the slot.
            @Override
            public final void onFailure(final UploadResult uploadResult) {
                // 4: 上传失败
                uploadCell.setStatus(4);

                reportMonitor(uploadCell, ErrorCodeConvert.getErrorCode(uploadResult));

                final long cost = System.currentTimeMillis() - uploadCell.startTime;
                if (uploadCell.startTime > 0 && cost <= MssConfig.retryIntervalSeconds * 1000) {
                    MssMonitor.reportUploadFile(UrlEncodeUtils.buildObjectPath(
                            retrofitClient.getBucketName(), uploadCell.key), ErrorCodeConvert.getErrorMessage(uploadResult),
                            uploadCell.fileSize, cost, uploadCell.usingStatictunnel);
                }

                Logger2.info("UploadManager", "upload fail msg: " + uploadResult.toString());
                onUploadFinished(uploadCell);
                mainHandler.post(new u(uploadCell, uploadResult));
            }

            @Override
            public final void onProgress(final long n, final long n2) {
                // Each progress event still costs one main-thread post.
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // 进度不转发给回调
                        if (callback != null) {
                            callback.getClass();
                        }
                    }
                });
            }
        };

        /**
         * 上传
         */
        if (MssConfig.verbose) {
            // MssConfig.verbose selects the statictunnel uploader, otherwise the Retrofit client
            // is used. usingStatictunnel records the choice for the timing report.
            Logger2.info("UploadManager", "upload with statictunnel");
            clientConfig.upload(uploadCell, uploadCallback);
            uploadCell.usingStatictunnel = true;
        } else {
            Logger2.info("UploadManager", "upload with retrofit");
            retrofitClient.upload(uploadCell, uploadCallback);
            uploadCell.usingStatictunnel = false;
        }
    }
}
