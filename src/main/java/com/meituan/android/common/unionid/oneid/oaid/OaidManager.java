package com.meituan.android.common.unionid.oneid.oaid;

import android.content.Context;

/**
 * The device's advertising id. It comes from the phone maker's id service, which this app does
 * not carry, so every request fails with the reason.
 */
public final class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public void getOaid(Context context, OaidCallback callback) {
        if (callback != null) {
            callback.onFail("no advertising id service on this device");
        }
    }
}
