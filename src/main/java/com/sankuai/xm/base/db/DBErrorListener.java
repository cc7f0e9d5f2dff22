package com.sankuai.xm.base.db;

public interface DBErrorListener {
    void clearCache();

    void connect(long p0, String p1);

    Object getToken();

    Object getUid();

    Object isLoggedIn();

    void relogin();

    void resetDatabase();
}
