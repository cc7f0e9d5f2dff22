package com.sankuai.xm.login;

import android.text.TextUtils;

import com.sankuai.xm.im.IMClient;

/**
 * The IM account as the connection client (com.sankuai.xm.login.c) signed it in: its uid,
 * token and passport, whether it is logged in (the link is up), the app the client runs for
 * and the server's clock; relogin signs it in again.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    // Server time minus local time as the server names it at sign-in; this build has no IM
    // server, so the local clock stands.
    private volatile long serverTimeOffset;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        c client = IMClient.getInstance().getLoginClient();
        return client != null && client.isLogin();
    }

    public long getUid() {
        return IMClient.getInstance().getUid();
    }

    public String getToken() {
        c client = IMClient.getInstance().getLoginClient();
        return client == null ? null : client.getToken();
    }

    public String getPassport() {
        c client = IMClient.getInstance().getLoginClient();
        return client == null ? null : client.getPassport();
    }

    public short getAppId() {
        return IMClient.getInstance().getAppId();
    }

    /**
     * Signs the current account in again with its uid and token; false when there is none.
     */
    public boolean relogin() {
        long uid = getUid();
        String token = getToken();
        if (uid == 0 || TextUtils.isEmpty(token)) {
            return false;
        }
        return IMClient.getInstance().connect(uid, token);
    }

    /**
     * The server's time at the local time given.
     */
    public long toServerTime(long localTime) {
        return localTime + serverTimeOffset;
    }
}
