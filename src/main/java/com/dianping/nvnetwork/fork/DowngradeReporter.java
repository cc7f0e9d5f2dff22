package com.dianping.nvnetwork.fork;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.NVGlobal;

/**
 * Records why a request left the tunnel for plain HTTP: the reason code and the request's path
 * (or tag) go to the network log under the tunnel's tag.
 */
public final class DowngradeReporter {
    private DowngradeReporter() {
    }

    public static void report(String code, String path) {
        Logan.w("tunnel downgrade, code=" + code + ", path=" + path, 4, new String[]{NVGlobal.logTag});
    }
}
