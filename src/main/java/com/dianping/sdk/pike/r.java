package com.dianping.sdk.pike;

import com.sankuai.sailor.oversea.im.init.ImSessionManager;

/**
 * The minified build's merged holder, kept under the name its callers use: w() clears the chat's
 * cached list when a chat page goes.
 */
public final class r {
    private r() {
    }

    public static void w() {
        ImSessionManager.getInstance().getCachedList().clear();
    }
}
