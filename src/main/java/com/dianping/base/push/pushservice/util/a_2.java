package com.dianping.base.push.pushservice.util;

import com.dianping.base.push.pushservice.PushLogger;

/**
 * Short name of the push log's exception entry.
 */
public final class a_2 {
    private a_2() {
    }

    public static void d(Throwable throwable) {
        PushLogger.logError(throwable);
    }
}
