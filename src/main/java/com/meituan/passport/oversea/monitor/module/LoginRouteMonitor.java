package com.meituan.passport.oversea.monitor.module;

import java.util.HashMap;

/**
 * Watches the route to the login page: the route's params carry a listener that reports whether
 * the page was reached.
 */
public final class LoginRouteMonitor {
    public static void report(String pageName, HashMap params) {
        ImLogger.addRouterListener(pageName, params);
    }
}
