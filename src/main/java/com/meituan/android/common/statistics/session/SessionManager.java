package com.meituan.android.common.statistics.session;

import java.util.UUID;

/**
 * The analytics session of this app run, made on first use.
 */
public final class SessionManager {
    private static volatile String sessionId;

    private SessionManager() {
    }

    public static synchronized String getOrNewAppSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static String getAppSessionIdOrEmpty() {
        String id = sessionId;
        return id == null ? "" : id;
    }
}
