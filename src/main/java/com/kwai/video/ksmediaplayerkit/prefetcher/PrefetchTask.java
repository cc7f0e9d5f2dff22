/*
 * Creates prefetch tasks that download media by URL. The source is either a list of CDN URLs with
 * a video id, or one data source with a cache key, optionally with a video id, and each form can
 * take per-network preload byte limits. Each constructor builds a UrlPrefetchModel only after
 * dynamic initialization has finished.
 */
package com.kwai.video.ksmediaplayerkit.prefetcher;

import androidx.annotation.Keep;

import com.kwai.video.ksmediaplayerkit.init.DynamicInitializer;
import com.kwai.video.waynevod.prefetch.BasePrefetchModel;
import com.kwai.video.waynevod.prefetch.PreloadConfig;
import com.kwai.video.waynevod.prefetch.UrlPrefetchModel;

import java.util.List;

public class PrefetchTask extends BasePrefetchTask {

    private PrefetchTask() {}

    @Override
    public BasePrefetchModel getInternalModel() {
        return mBasePrefetchModel;
    }

    @Keep
    public PrefetchTask(List<String> cdnUrls, String videoId, int priority) {
        // Before initialization is complete the constructor returns early and mBasePrefetchModel
        // stays null, so getInternalModel then returns null.
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        mBasePrefetchModel = new UrlPrefetchModel(cdnUrls, videoId, priority);
    }

    @Keep
    public PrefetchTask(List<String> cdnUrls, String videoId, int priority, KSPreloadConfig preloadConfig) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        // Only the 4G and Wi-Fi byte limits are carried over to the library config; preloadConfig
        // must be non-null because its fields are read directly.
        PreloadConfig preloadConfig_ = new PreloadConfig();
        preloadConfig_.preloadBytes4G = preloadConfig.preloadBytes4G;
        preloadConfig_.preloadBytesWifi = preloadConfig.preloadBytesWifi;
        mBasePrefetchModel = new UrlPrefetchModel(cdnUrls, videoId, priority, preloadConfig_);
    }

    @Keep
    public PrefetchTask(String dataSource, String cacheKey, int priority) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        mBasePrefetchModel = new UrlPrefetchModel(dataSource, cacheKey, priority);
    }

    @Keep
    public PrefetchTask(String dataSource, String cacheKey, int priority, KSPreloadConfig preloadConfig) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        PreloadConfig preloadConfig_ = new PreloadConfig();
        preloadConfig_.preloadBytesWifi = preloadConfig.preloadBytesWifi;
        preloadConfig_.preloadBytes4G = preloadConfig.preloadBytes4G;
        mBasePrefetchModel = new UrlPrefetchModel(dataSource, cacheKey, priority, preloadConfig_);
    }
    /**
     * Argument order differs from the three-string form above: here the video id sits between the
     * data source and the cache key.
     */
    @Keep
    public PrefetchTask(String dataSource, String videoId, String cacheKey, int priority) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        mBasePrefetchModel = new UrlPrefetchModel(dataSource, videoId, cacheKey, priority);
    }

    @Keep
    public PrefetchTask(String dataSource, String videoId, String cacheKey, int priority, KSPreloadConfig preloadConfig) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        PreloadConfig preloadConfig_ = new PreloadConfig();
        preloadConfig_.preloadBytesWifi = preloadConfig.preloadBytesWifi;
        preloadConfig_.preloadBytes4G = preloadConfig.preloadBytes4G;
        mBasePrefetchModel = new UrlPrefetchModel(dataSource, videoId, cacheKey, priority, preloadConfig_);
    }
}
