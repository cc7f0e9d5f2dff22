/*
 * Runs uploads on a pool and keeps the requests in flight on one worker thread. enqueue and every
 * UploadTask listener callback go through runOnWorker, so pendingTasks is touched only on the
 * st_upload_worker HandlerThread. Each accepted request becomes an UploadTask on the pool. When a
 * task reports success or failure, the result goes to the shared CallbackDispatcher and the
 * request is removed from pendingTasks. Progress is forwarded without touching the list.
 */
package com.sankuai.statictunnel.upload;

import android.os.Handler;
import android.os.HandlerThread;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.statictunnel.LogAndMonitor.TunnelLog;
import com.sankuai.statictunnel.LogAndMonitor.TunnelMonitor;
import com.sankuai.statictunnel.Tunnel.OkHttpTunnel.OkHttpTunnelClient;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.common.CallbackDispatcher;
import com.sankuai.statictunnel.download.DownloadResult;
import com.sankuai.statictunnel.utils.ArgumentChecks;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class UploadManager implements UploadTask.UploadTaskListener{

    /**
     * Keep-alive here is 60 ms, not 60 s, so with core timeout enabled, idle upload threads exit
     * almost at once.
     */
    public final ThreadPoolExecutor executor;
    public volatile static UploadManager instance = null;

    public final CallbackDispatcher dispatcher;

    public final OkHttpTunnelClient httpClient;

    /**
     * Modified only inside runOnWorker tasks; the LinkedList has no locking of its own.
     */
    public final LinkedList pendingTasks = new LinkedList();

    public final TunnelConfig config;

    /**
     * Built on the first post from a thread other than the worker; volatile plus the lock on this
     * ensures only one Handler is created and seen fully built.
     */
    public volatile Handler mHandler;

    public final HandlerThread mWorkerThread;

    public UploadManager(TunnelConfig tunnelConfig){
        ArgumentChecks.validate(tunnelConfig);
        httpClient = new OkHttpTunnelClient();
        httpClient.configure(tunnelConfig);
        config = tunnelConfig;
        TunnelMonitor.getInstance().setConfig(tunnelConfig);
        mWorkerThread = new HandlerThread("st_upload_worker");
        // Started before any post can happen, because runOnWorker needs this thread's Looper.
        mWorkerThread.start();

        int maxConcurrent = tunnelConfig.maxUploadConcurrent;
        if (tunnelConfig.isUseJarvis()) {
            executor = JarvisExecutors.createThreadPool("st_upload_jarvis",
                    maxConcurrent, maxConcurrent, 60, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        } else {
            UploadThreadFactory threadFactory = new UploadThreadFactory();
            threadFactory.counter = new AtomicInteger(0);
            executor = new ThreadPoolExecutor(maxConcurrent, maxConcurrent, 60L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), threadFactory);
        }
        executor.allowCoreThreadTimeOut(true);
        // Uses the dispatcher singleton, so if it already exists, its pool size comes from an
        // earlier config, not this one.
        dispatcher = CallbackDispatcher.getInstance(tunnelConfig);
        TunnelLog.log2("UploadManager:" + hashCode() + ", config:" + tunnelConfig.toString());
    }

    /**
     * Only the first call's config is used.
     */
    public static UploadManager getInstance(TunnelConfig tunnelConfig) {
        // Double-checked locking on the volatile field builds a single manager even when several
        // threads race on the first call.
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(tunnelConfig);
                }
            }
        }
        return instance;
    }

    @Override
    public void notifySuccess(final UploadRequest request, final DownloadResult result) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                checkWorkerThread();
                continuationUploadRequestResult(request, result);
            }
        });
    }

    @Override
    public void notifyProgress(final UploadRequest request, final long progress, final long total) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Needs no checkWorkerThread and does not touch pendingTasks. The (int) cast keeps
                // only the low 32 bits, so a total above 2147483647 arrives negative.
                dispatcher.dispatchProgress(request.getCallback(), progress, (int) total);
            }
        });
    }

    @Override
    public void notifyFailure(final UploadRequest request, final DownloadResult result) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                checkWorkerThread();
                dispatcher.dispatchFailure(request.getCallback(), result);
                // Dispatch and removal both run on the worker, so no enqueue can run between them.
                pendingTasks.remove(request);
            }
        });
    }

    private void continuationUploadRequestResult(UploadRequest request, DownloadResult result) {
        dispatcher.dispatchSuccess(request.getCallback(), result);
        pendingTasks.remove(request);
    }

    private void checkWorkerThread() {
        // A wrong thread is only logged, and execution continues.
        if (mWorkerThread != Thread.currentThread()) {
            TunnelLog.reportError("UploadManager", "called must be in the handler thread.");
        }
    }

    public void runOnWorker(Runnable task) {
        // On the worker the task runs inline at once; from any other thread it is queued behind
        // earlier posts in FIFO order.
        if (mWorkerThread == Thread.currentThread()) {
            task.run();
        } else {
            if (mHandler == null) {
                synchronized (this) {
                    if (mHandler == null) {
                        mHandler = new Handler(mWorkerThread.getLooper());
                    }
                }
            }
            mHandler.post(task);
        }
    }

    public void enqueue(final UploadRequest request) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // enqueued is set first and not cleared here, so a repeat enqueue of the same
                // object does nothing, even after a failed execute below.
                if (!request.enqueued) {
                    request.enqueued = true;
                    checkWorkerThread();
                    // contains uses equals, so a separate request object that equals one already
                    // pending is skipped as well.
                    if (!pendingTasks.contains(request)) {
                        pendingTasks.add(request);
                        UploadTask task = new UploadTask(httpClient, request, config);
                        task.setListener(UploadManager.this);
                        try {
                            executor.execute(task);
                            TunnelLog.log2("Task:" + request.hashCode() + " was added to upload map, runnable:" + task.hashCode());
                        } catch (Throwable throwable) {
                            Exception error = new Exception("execute fail, may OOM");
                            String errMsg = "Task:" + request.hashCode() + " execute fail, msg:" + throwable.getMessage();
                            DownloadResult.ResultBuilder builder = new DownloadResult.ResultBuilder();
                            builder.setOk(false);
                            builder.setError(error);
                            builder.setCode(-5106);
                            DownloadResult result = builder.build();
                            TunnelLog.logException(error, errMsg);
                            checkWorkerThread();
                            continuationUploadRequestResult(request, result);
                        }
                    }
                }
            }
        });
    }
}
