package com.meituan.metrics;

import com.meituan.android.common.statistics.session.SessionManager;

/**
 * The run of the app that metrics reports belong to.
 */
public final class Environment {
    public String getSession() {
        return SessionManager.getOrNewAppSessionId();
    }
}
