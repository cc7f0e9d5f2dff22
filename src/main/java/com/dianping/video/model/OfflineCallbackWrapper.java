package com.dianping.video.model;

import android.content.Context;

import com.meituan.android.recce.offline.ResultCallback;
import com.meituan.android.recce.utils.StorageUtils;

/**
 * Built with no arguments it is a video job's request, carrying fresh video and audio configs;
 * onResult works only on instances built with the four-argument constructor.
 */
public final class OfflineCallbackWrapper implements ResultCallback {
    public final Object callback;
    public Object cacheKey;
    public Object context;
    public String resourcePath;
    public Object template;
    public String inputPath;
    public Object videoConfig;
    public Object audioConfig;

    public OfflineCallbackWrapper() {
        this.callback = null;
        this.videoConfig = new VideoConfigInfo();
        this.audioConfig = new AudioConfigInfo();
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
