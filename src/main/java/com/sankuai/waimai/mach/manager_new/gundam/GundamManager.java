package com.sankuai.waimai.mach.manager_new.gundam;

import java.io.File;

/**
 * Holds the directory where the Gundam bundles are cached. The host sets it once Mach's
 * environment is ready; the directory is made when it is set.
 */
public final class GundamManager {

    private static volatile GundamManager instance;

    private volatile String cacheDir;

    public static GundamManager getInstance() {
        if (instance == null) {
            synchronized (GundamManager.class) {
                if (instance == null) {
                    instance = new GundamManager();
                }
            }
        }
        return instance;
    }

    public void setCacheDir(String cacheDir) {
        if (cacheDir != null) {
            new File(cacheDir).mkdirs();
        }
        this.cacheDir = cacheDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }
}
