// Stands in for the Kwai VOD player's UrlPrefetchModel (com.kwai.video.waynevod, not served by
// Maven): a prefetch of a video by its URL (or its CDN URLs), with its cache key and preload sizes.
package com.kwai.video.waynevod.prefetch;

import java.util.List;

public class UrlPrefetchModel extends BasePrefetchModel {
    private List<String> cdnUrls;
    private PreloadConfig preloadConfig;

    public UrlPrefetchModel(List<String> cdnUrls, String videoId, int priority) {
        this(cdnUrls, videoId, priority, null);
    }

    public UrlPrefetchModel(List<String> cdnUrls, String videoId, int priority, PreloadConfig preloadConfig) {
        this.cdnUrls = cdnUrls;
        this.videoId = videoId;
        this.priority = priority;
        this.preloadConfig = preloadConfig;
    }

    public UrlPrefetchModel(String dataSource, String cacheKey, int priority) {
        this(dataSource, null, cacheKey, priority, null);
    }

    public UrlPrefetchModel(String dataSource, String cacheKey, int priority, PreloadConfig preloadConfig) {
        this(dataSource, null, cacheKey, priority, preloadConfig);
    }

    public UrlPrefetchModel(String dataSource, String videoId, String cacheKey, int priority) {
        this(dataSource, videoId, cacheKey, priority, null);
    }

    public UrlPrefetchModel(String dataSource, String videoId, String cacheKey, int priority, PreloadConfig preloadConfig) {
        this.dataSource = dataSource;
        this.videoId = videoId;
        this.cacheKey = cacheKey;
        this.priority = priority;
        this.preloadConfig = preloadConfig;
    }
}
