package com.sankuai.xm.monitor;

/**
 * The app environment that the IM SDK's reports carry: the signed-in IM user.
 */
public final class AppEnvInfo {
    private final long uid;

    public AppEnvInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
