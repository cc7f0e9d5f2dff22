package com.dianping.nvnetwork.util;

/**
 * Short name of {@link MiscUtils}'s passport log.
 */
public final class i {
    private i() {
    }

    public static void v(String tag, String message, String tail) {
        MiscUtils.logPassport(tag, message, tail);
    }
}
