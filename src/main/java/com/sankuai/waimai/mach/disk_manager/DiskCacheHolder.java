/*
 * Lazily creates one shared holder that wraps an optional DiskCacheManager and forwards size,
 * path, trim, clear and init calls to it. The manager is looked up once, in the constructor, and
 * only when DeviceUtil2 reports the disk manager as enabled. If it is disabled or the lookup finds
 * nothing, each forwarding method does nothing or returns a default.
 */
package com.sankuai.waimai.mach.disk_manager;

import android.app.Application;

import com.sankuai.meituan.serviceloader.c;
import com.sankuai.waimai.mach.utils.DeviceUtil2;

import java.util.List;

public final class DiskCacheHolder {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed holder.
     */
    public static volatile DiskCacheHolder instance;
    public DiskCacheManager manager;

    public DiskCacheHolder() {
        if (DeviceUtil2.isDiskManagerEnabled()) {
            // The disk manager implementation is provided through the service loader
            List<DiskCacheManager> l = c.load(DiskCacheManager.class, "MTMachDiskManage");
            // Only the first implementation found is kept, and a null or empty result leaves
            // manager null.
            if (l == null || l.size() <= 0) {
                com.dianping.nvnetwork.cache.CommonUtils.logSdk("初始化MTMachDiskManager失败！");
            } else {
                manager = l.get(0);
            }
        }

    }

    public static DiskCacheHolder getInstance() {
        if (instance == null) {
            synchronized (DiskCacheHolder.class) {
                if (instance == null) {
                    instance = new DiskCacheHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string when there is no manager.
     */
    public final String getCachePath() {
        String path = "";
        if (manager != null) {
            path = manager.getPath();
        }
        return path;
    }

    public final void clearCache(String cachePath) {
        if (manager != null) {
            manager.clear();
        }
    }

    public final void initialize(Application application) {
        if (manager != null) {
            manager.init();
        }
    }

    /**
     * Returns zero when there is no manager.
     */
    public final int getCacheSize() {
        int size = 0;
        if (manager != null) {
            size = manager.getSize();
        }
        return size;
    }

    public final void trimCache(long cacheSize, String cachePath, String assetsCachePath) {
        if (manager != null) {
            manager.trim();
        }
    }


}
