/*
 * Merges the outcomes of several load attempts into one callback. The first onReady is forwarded
 * at once, while failures are forwarded only when their count reaches threshold, with all error
 * strings joined together. After either delivery the callback field is cleared, so later results
 * are ignored. Delivery runs on the main thread, directly when already there and through a posted
 * runnable otherwise. Reporting to OfflineReporter happens only after setReportEnabled(true).
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public final class ResourceReadyAggregator implements ResourceReadyCallback {
    public final AtomicInteger callCount;
    public final StringBuffer buffer;

    public final long createTime;
    public final long requestTime;
    public final String wasmName;
    public final RecceOfflineManagerType managerType;

    public int threshold;

    public volatile ResourceReadyCallback callback;
    public boolean reportEnabled;

    public ResourceReadyAggregator(Context context, String wasmName,
                            ResourceReadyCallback callback, long requestTimeInMS,
                            RecceOfflineManagerType managerType) {
        this.callCount = new AtomicInteger(0);
        this.buffer = new StringBuffer();
        this.createTime = System.currentTimeMillis();
        // Two failures are needed by default; raiseThreshold makes it three.
        this.threshold = 2;
        this.requestTime = requestTimeInMS;
        context.getApplicationContext();
        this.wasmName = wasmName;
        this.callback = callback;
        this.managerType = managerType;
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    synchronized public void onFailure(String error) {
        // The count rises on every call, even after delivery. With threshold 2, errors "a" then
        // "b" leave the buffer as "a|" after the first call and deliver "a|b" on the second.
        int count = callCount.incrementAndGet();
        synchronized (this) {
            if (callback == null || count < threshold) {
                buffer.append(error).append("|");
                return;
            }
            buffer.append(error);
            ResourceReadyCallback callback = this.callback;
            String fullError = buffer.toString();
            if (callback != null) {
                boolean isDefaultLooper = Looper.getMainLooper() == Looper.myLooper();
                if (isDefaultLooper) {
                    callback.onFailure(fullError);
                } else {
                    mainHandler.post(new TaskRunnable(callback, fullError, 0));
                }
            }
            // Cleared so that a later onReady or onFailure finds null and returns without
            // delivering a second time.
            this.callback = null;
            if (this.reportEnabled) {
                OfflineReporter.reportPrepareFail(this.wasmName, buffer.toString(), managerType);
            }
        }
    }

    @Override
    synchronized public void onReady(final String localPath, String version, RecceOfflineSource source) {
        synchronized (this) {
            if (callback == null) {
                return;
            }
            ResourceReadyCallback callback = this.callback;
            if (callback != null) {
                boolean isDefaultLooper = Looper.getMainLooper() == Looper.myLooper();
                if (isDefaultLooper) {
                    callback.onReady(localPath, version, source);
                } else {
                    mainHandler.post(new ResourceCallbackRunnable(callback, localPath, version, source));
                }
            }
            this.callback = null;
            if (reportEnabled) {
                OfflineReporter.reportPrepareSuccess(wasmName, version, requestTime, createTime, this.managerType);
            }
        }
    }

    public void reportStart() {
        if (reportEnabled) {
            OfflineReporter.reportPrepareStart(wasmName, managerType);
        }
    }

    /**
     * Has effect only if called before the failure count reaches 2, since delivery happens as soon
     * as the count meets the threshold in force at that call.
     */
    public void raiseThreshold() {
        this.threshold = 3;
    }

    /**
     * Report switch.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }
}
