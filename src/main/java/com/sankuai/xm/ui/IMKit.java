package com.sankuai.xm.ui;

import android.content.Context;

import com.sankuai.xm.base.RuntimeConfig;
import com.sankuai.xm.im.ConfigHolder;
import com.sankuai.xm.im.IMClient;

/**
 * The IM UI kit's entry: opens the IM client for the app and keeps the host's config (its
 * channels, modules and environment) in RuntimeConfig, and renews the signed-in user's
 * connection. The group id names the app's channel group, whose channels the config holds.
 */
public final class IMKit {
    private static final IMKit INSTANCE = new IMKit();

    private volatile boolean initialized;

    private IMKit() {
    }

    public static IMKit getInstance() {
        return INSTANCE;
    }

    /**
     * False when the IM client could not be opened (no context).
     */
    public synchronized boolean init(Context context, short appId, short groupId, ConfigHolder configHolder) {
        if (!IMClient.getInstance().init(context, appId)) {
            return false;
        }
        if (configHolder != null) {
            IMClient.getInstance().setConfigHolder(configHolder);
            RuntimeConfig.getInstance().registerService(configHolder);
            if (configHolder.getEnvType() != null) {
                RuntimeConfig.getInstance().setEnv(configHolder.getEnvType());
            }
        }
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Drops the link and signs the same user in again; without a signed-in user it only drops it.
     */
    public void resetConnection() {
        com.sankuai.xm.login.c client = IMClient.getInstance().getLoginClient();
        if (client == null) {
            return;
        }
        long uid = client.getUid();
        String token = client.getToken();
        IMClient.getInstance().logout();
        if (uid != 0L && token != null) {
            IMClient.getInstance().connect(uid, token);
        }
    }
}
