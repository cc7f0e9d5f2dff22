// Stands in for the Kwai player's BasePrefetchModel (com.kwai.video.waynevod.prefetch, not served
// by Maven): one media prefetch request, its cache placement and the callback told of its download.
package com.kwai.video.waynevod.prefetch;

import com.kwai.video.cache.AwesomeCacheCallback;

public abstract class BasePrefetchModel {
    private String cacheGroup;
    protected String cacheKey;
    protected String dataSource;
    protected String videoId;
    protected int priority;
    private String pageName;
    private int evictStrategy;
    private AwesomeCacheCallback cacheCallback;

    public String getCacheGroup() {
        return cacheGroup;
    }

    public void setCacheGroup(String cacheGroup) {
        this.cacheGroup = cacheGroup;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getEvictStrategy() {
        return evictStrategy;
    }

    public void setEvictStrategy(int evictStrategy) {
        this.evictStrategy = evictStrategy;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCacheCallback(AwesomeCacheCallback cacheCallback) {
        this.cacheCallback = cacheCallback;
    }
}
