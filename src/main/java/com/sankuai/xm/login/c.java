package com.sankuai.xm.login;

import com.sankuai.xm.im.connection.ConnectStatus;

/**
 * The IM connection client: the user it signs in and the state of its link. This build has no
 * IM server, so a sign-in finds no network (ConnectStatus.NONE_NET) and the link stays down.
 */
public final class c {
    private long uid;
    private String token;
    private String passport;
    private boolean allowBackgroundLogin;
    private ConnectStatus status = ConnectStatus.NONE;

    /**
     * Starts signing in uid with token and gives the state the link ends in.
     */
    public ConnectStatus connect(long uid, String token) {
        this.uid = uid;
        this.token = token;
        status = ConnectStatus.NONE_NET;
        return status;
    }

    /**
     * Starts signing in the account passport with token; the uid stays unknown (0) until the
     * server names it.
     */
    public ConnectStatus connectByPassport(String passport, String token) {
        this.passport = passport;
        return connect(0L, token);
    }

    /**
     * Gives up a sign-in that has not connected yet; false when the link is up or down already.
     */
    public boolean cancelConnect() {
        if (status == ConnectStatus.CONNECTED || status == ConnectStatus.DISCONNECTED) {
            return false;
        }
        disconnect();
        return true;
    }

    public String getPassport() {
        return passport;
    }

    public void disconnect() {
        token = null;
        status = ConnectStatus.DISCONNECTED;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public ConnectStatus getStatus() {
        return status;
    }

    public boolean isLogin() {
        return status == ConnectStatus.CONNECTED;
    }

    public void setAllowBackgroundLogin(boolean allow) {
        allowBackgroundLogin = allow;
    }
}
