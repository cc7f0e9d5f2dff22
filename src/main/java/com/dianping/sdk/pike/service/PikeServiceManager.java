/*
 * Built eagerly when the class loads, so every caller of getInstance shares one connection service
 * and with it the same clients, aliases and topics. execute hands work to TaskScheduler's single
 * pike-task thread, so tasks run one at a time in the order posted.
 */
package com.dianping.sdk.pike.service;

import com.dianping.sdk.pike.util.TaskScheduler;
import com.meituan.msi.pike.MsiPikeCallback;

/**
 * Pike's one connection service and the thread its client work runs on.
 */
public final class PikeServiceManager {
    private static final PikeServiceManager INSTANCE = new PikeServiceManager();

    private final PikeConnectionService connectionService = new PikeConnectionService();

    private PikeServiceManager() {
    }

    public static PikeServiceManager getInstance() {
        return INSTANCE;
    }

    public final PikeConnectionService getConnectionService() {
        return connectionService;
    }

    /**
     * An exception thrown by the executor reaches the caller; PikeBaseClient.postTask turns it
     * into failure code -33.
     */
    public final void execute(Runnable task) {
        TaskScheduler.getInstance().execute(task);
    }

    /**
     * A null callback is skipped.
     */
    public final void notifySuccess(MsiPikeCallback callback, String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
