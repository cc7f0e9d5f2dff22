package com.dianping.video.model;

import android.content.Context;

import com.meituan.android.recce.offline.ResultCallback;
import com.meituan.android.recce.utils.StorageUtils;

/**
 * The no-arg constructor puts config objects in callback and cacheKey. onResult therefore works
 * only on instances built with the four-argument constructor; otherwise the casts throw.
 */
public final class OfflineCallbackWrapper implements ResultCallback {
    public final Object callback;
    public Object cacheKey;
    public Object context;
    public String resourcePath;

    public OfflineCallbackWrapper() {
        this.cacheKey = new VideoConfigInfo();
        this.callback = new AudioConfigInfo();
    }

    public OfflineCallbackWrapper(Context context, String resourcePath, String cacheKey, ResultCallback callback) {
        this.context = context;
        this.resourcePath = resourcePath;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    /**
     * Storage is updated before the wrapped callback runs, so the callback already sees the flag
     * set and the key removed.
     */
    @Override
    public void onResult(Object o) {
        StorageUtils.putStorageFlag((Context) context, resourcePath);
        StorageUtils.removeStorageKey((Context) context, (String) cacheKey);
        ((ResultCallback) callback).onResult(o);
    }
}
