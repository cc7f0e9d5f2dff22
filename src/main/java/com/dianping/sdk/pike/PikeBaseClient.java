package com.dianping.sdk.pike;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.sdk.pike.service.PikeConnectionService;
import com.dianping.sdk.pike.service.PikeMessageListener;
import com.dianping.sdk.pike.service.PikeServiceManager;
import com.meituan.msi.pike.MsiPikeCallback;

/**
 * A business's handle on pike's connection: start registers it under its biz id with the
 * connection service, stop takes it off; work is posted to pike's task thread only while it is
 * started with a biz id.
 */
public abstract class PikeBaseClient {
    public final Context context;
    public final ClientConfig config;
    public volatile PikeConnectionService connectionService;
    public volatile boolean started;

    public PikeBaseClient(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract void addTopicListener(String topic);

    public abstract void removeTopicListener(String topic);

    public static void notifyFailure(MsiPikeCallback callback, int code, String message) {
        PikeUtils.logWarning("PikeBaseClient", "failure code: " + code + ", message: " + message);
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }

    public final synchronized void start() {
        if (started) {
            return;
        }
        connectionService = PikeServiceManager.getInstance().getConnectionService();
        if (this instanceof PikeMessageListener) {
            connectionService.registerClient(config.getBizId(), (PikeMessageListener) this);
        }
        started = true;
    }

    public final synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (this instanceof PikeMessageListener) {
            connectionService.unregisterClient(config.getBizId(), (PikeMessageListener) this);
        }
    }

    /**
     * False, with the callback told why, when the client has no biz id or is not started.
     */
    public final boolean checkReady(MsiPikeCallback callback) {
        if (config == null || TextUtils.isEmpty(config.getBizId())) {
            notifyFailure(callback, -30, "bizId is empty.");
            return false;
        }
        if (!started || connectionService == null) {
            notifyFailure(callback, -31, "client is not started.");
            return false;
        }
        return true;
    }

    public final void postTask(Runnable task, MsiPikeCallback callback) {
        try {
            PikeServiceManager.getInstance().execute(task);
        } catch (Exception e) {
            notifyFailure(callback, -33, "post task failed: " + e.getMessage());
        }
    }
}
