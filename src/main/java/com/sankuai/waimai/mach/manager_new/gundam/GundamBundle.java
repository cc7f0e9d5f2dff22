/*
 * Mutable record for one bundle, shared by the download, caching and scoring code. GundamUtils
 * creates it in ARCHIVE state from what is on disk, and ResultHandler and getScore read and update
 * the same instance in place.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import com.google.gson.annotations.Expose;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.download.exception.DownloadException;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

public final class GundamBundle {
    public String bundleId;
    public String bundlePath;
    public String errorDesc;
    public DownloadException downloadException;
    public Runnable downloadListener;
    public GundamCallback callback;
    public BundleInfo bundleInfo;
    public MPBundle mpBundle;
    public CacheException cacheException;
    public double score;
    public long bundleSize;
    public boolean needsUpdate;
    public boolean isUnzipped;
    public boolean isDownloading;
    /**
     * Volatile, so a write on one thread becomes visible to readers on other threads without
     * locking.
     */
    public volatile boolean isCancelled;
    @Expose
    public int usageCount = 0;
    @Expose
    public long lastAccessTime = 0;
    @Expose
    public boolean predownload;
    public MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE downloadState =
            MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE.TO_BE_DOWNLOADED;
    public MPGundamBundleInfoExt.GundamBundleState.USING_STATE usingState =
            MPGundamBundleInfoExt.GundamBundleState.USING_STATE.NO_USING;
}
