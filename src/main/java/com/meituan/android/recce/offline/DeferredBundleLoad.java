/*
 * Captures a business id, version and source when built and hands them to a ResourceReadyListener
 * on whatever thread runs it. The caller picks the delivery thread by where it posts or runs this
 * Runnable.
 */
package com.meituan.android.recce.offline;

import android.os.Handler;

import com.meituan.android.recce.offline.loader.ResourceReadyListener;

/**
 * 通知资源就绪的Runnable。
 */
public final class DeferredBundleLoad implements Runnable {

    public final ResourceReadyListener listener;
    public final String businessId;
    public final String version;
    public final ResourceReadyCallback.RecceOfflineSource source;

    public DeferredBundleLoad(ResourceReadyListener listener, String businessId,
                              String version, ResourceReadyCallback.RecceOfflineSource source) {
        this.listener = listener;
        this.businessId = businessId;
        this.version = version;
        this.source = source;
    }

    @Override
    public void run() {
        Handler handler = RecceOfflineLoader.mainHandler;
        listener.onReady(businessId, version, source);
    }
}
