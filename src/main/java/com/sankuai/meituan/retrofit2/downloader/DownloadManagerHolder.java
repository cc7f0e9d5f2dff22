/*
 * Holds one process-wide DownloadTaskManager built from a DownloaderConfig on the first init call;
 * later init calls return without change, and getInstance throws until init has run.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

public final class DownloadManagerHolder {

    public static DownloadTaskManager instance;

    /**
     * Starts true and is cleared by the first init, so true here means init has not yet run;
     * isInitialized returns it as stored.
     */
    public static volatile boolean initialized = true;

    public static synchronized void init(DownloaderConfig config) {
        if (!initialized) {
            return;
        }
        Context context = config.getContext();
        DownloadClient dispatcher;
        // A factory name, when set, wins over a factory object.
        if (config.getCallFactoryName() != null) {
            dispatcher = new DownloadClient(config.getCallFactoryName(), null);
        } else {
            dispatcher = new DownloadClient(config.getCallFactory(), null);
        }
        instance = new DownloadTaskManager(context, dispatcher, config.getNetworkType(), config.getLogger());
        initialized = false;
    }

    public static DownloadTaskManager getInstance() {
        synchronized (DownloadManagerHolder.class) {
            if (instance == null) {
                throw new NullPointerException("宿主需要调用config()执行装配任务！");
            }
            return instance;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

}
