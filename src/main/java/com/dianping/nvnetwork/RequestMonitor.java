package com.dianping.nvnetwork;

import com.dianping.networklog.Logan;

/**
 * What happens to a request in flight, by the request's id; a tunnel timeout is logged.
 */
public final class RequestMonitor {
    private final int id;

    private RequestMonitor(int id) {
        this.id = id;
    }

    public static RequestMonitor of(int id) {
        return new RequestMonitor(id);
    }

    public void onTimeout() {
        Logan.w("request " + id + " tunnel timeout", 4, new String[]{NVGlobal.logTag});
    }
}
