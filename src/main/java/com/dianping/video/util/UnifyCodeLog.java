/*
 * Static helpers that pass a tag and message to CodeLogManager.getInstance(), naming
 * UnifyCodeLog.class as the source; i logs at info level, e at error level.
 */
package com.dianping.video.util;

import com.dianping.video.log.CodeLogManager;

/**
 * The video SDK's tagged log, written through CodeLogManager.
 */
public final class UnifyCodeLog {
    private UnifyCodeLog() {
    }

    public static void i(String tag, String msg) {
        CodeLogManager.getInstance().logInfoTagged(UnifyCodeLog.class, tag, msg);
    }

    public static void e(String tag, String msg) {
        CodeLogManager.getInstance().logErrorTagged(UnifyCodeLog.class, tag, msg);
    }
}
