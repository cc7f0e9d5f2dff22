/*
 * Runnable that writes fetched template bytes into the LayoutFileManager cache for a URL;
 * ResourceLoader creates one after a successful network fetch so the write is handed off rather
 * than done inside load.
 */
package com.meituan.android.dynamiclayout.controller.task;

import com.meituan.android.dynamiclayout.controller.LayoutFileManager;

public final class CacheWriteTask implements Runnable {

    public final ResourceLoader loader;
    public final String url;
    public final byte[] data;

    public CacheWriteTask(ResourceLoader loader, String url, byte[] data) {
        this.loader = loader;
        this.url = url;
        this.data = data;
    }

    @Override
    public final void run() {
        // The loader is used only for its context, which locates the LayoutFileManager instance.
        LayoutFileManager.getInstance(loader.context).writeCache(url, data);
    }
}
