/*
 * Disk cache operations that DiskCacheHolder delegates to when an implementation is found.
 */
package com.sankuai.waimai.mach.disk_manager;

public interface DiskCacheManager {

    int getSize();

    void trim();

    void clear();

    String getPath();

    void init();

}
