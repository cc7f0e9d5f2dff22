package com.airbnb.lottie.utils;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

/**
 * The executor provider that MTReccePlugin hands to the tunnel kit's NetUtils: l() runs the
 * background work that callers move off the main thread (so and offline set-up, DNS lookups), m()
 * the report tasks. Each executor is made on first use. p is the passport's user id sync after a
 * login (UserCenter.loginSuccess, when PassportUIConfig.isUserIdSyncEnabled): no file shows where
 * the id goes, so it throws rather than guess.
 */
public final class b {
    private Executor workExecutor;
    private Executor reportExecutor;

    public final synchronized Executor l() {
        if (workExecutor == null) {
            workExecutor = Jarvis.newExecutor("recce-work");
        }
        return workExecutor;
    }

    public final synchronized Executor m() {
        if (reportExecutor == null) {
            reportExecutor = Jarvis.newExecutor("recce-report");
        }
        return reportExecutor;
    }

    public static void p(String userId) {
        throw new IllegalStateException("no ground for the user id sync");
    }
}
