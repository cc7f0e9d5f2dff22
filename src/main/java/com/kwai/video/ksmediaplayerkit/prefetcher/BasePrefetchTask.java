/*
 * Wraps a prefetch model from the underlying prefetch library and lets callers read or change its
 * cache settings and attach a download listener. Subclasses create the model and return it from
 * getInternalModel, which KSPrefetcher hands to the prefetch manager. The cache getters and
 * setters all forward to mBasePrefetchModel, so they need a subclass that has set it. A listener
 * set through setDownloadListener is wrapped in DownloadCallback, which copies each cache callback
 * into a download info object and passes it on.
 */
package com.kwai.video.ksmediaplayerkit.prefetcher;

import androidx.annotation.Keep;

import com.kwai.video.cache.AcCallBackInfo;
import com.kwai.video.cache.AwesomeCacheCallback;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.waynevod.prefetch.BasePrefetchModel;

@Keep
public abstract class BasePrefetchTask {
    public static final int HodorTaskState_Finished = 0x01;
    public static final int STOP_REASON_CANCELLED = 0x2;
    public static final int STOP_REASON_FINISHED = 0x1;
    static final int VOD_PRELOAD_TYPE_FEED = 0x1;
    static final int VOD_PRELOAD_TYPE_SLIDE = 0x0;

    public BasePrefetchModel mBasePrefetchModel;
    /**
     * Set even when no model exists yet, so the wrapper is still available to code that builds the
     * model later; KSPrefetcher reads it for play-token tasks.
     */
    public DownloadCallback mInternalListener;

    public abstract BasePrefetchModel getInternalModel();

    @Deprecated
    public void fullBytePreload() {}

    public String getCacheGroup() {
        return mBasePrefetchModel.getCacheGroup();
    }

    public String getCacheKey() {
        return mBasePrefetchModel.getCacheKey();
    }

    public String getDataSource() {
        return mBasePrefetchModel.getDataSource();
    }

    public int getEvictStrategy() {
        return mBasePrefetchModel.getEvictStrategy();
    }

    public String getVideoId() {
        return mBasePrefetchModel.getVideoId();
    }

    public void setCacheGroup(String cacheGroup) {
        mBasePrefetchModel.setCacheGroup(cacheGroup);
    }

    public void setDownloadListener(KSMediaPlayerDownloadListener listener) {
        mInternalListener = new DownloadCallback(listener);
        if (mBasePrefetchModel != null) {
            mBasePrefetchModel.setCacheCallback(mInternalListener);
        }
    }

    public void setEvictStrategy(int strategy) {
        mBasePrefetchModel.setEvictStrategy(strategy);
    }

    /** Forwards cache download callbacks to the public download listener. */
    public static class DownloadCallback extends AwesomeCacheCallback {
        /**
         * One info object is reused for every callback, so each finish or progress event
         * overwrites it and the listener receives the same instance each time.
         */
        KSMediaPlayerDownloadInfo downloadInfo = new KSMediaPlayerDownloadInfo();
        KSMediaPlayerDownloadListener listener;

        public DownloadCallback(KSMediaPlayerDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadFinish(AcCallBackInfo callbackInfo) {
            if (listener != null && callbackInfo != null) {
                downloadInfo.from(callbackInfo);
                listener.onMediaPlayerDownloadFinish(downloadInfo);
            }
        }

        @Override
        public void onSessionProgress(AcCallBackInfo callbackInfo) {
            if (listener != null && callbackInfo != null) {
                downloadInfo.from(callbackInfo);
                listener.onMediaPlayerDownloadProgress(downloadInfo);
            }
        }
    }
}
