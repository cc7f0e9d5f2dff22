/*
 * Runnable that runs a PlayerAsyncProxy's start step off the caller's thread, using the URL and
 * source file type captured at construction. Debug lines with timestamps before and after doStart
 * let the start cost be read from the logs.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

public final class AsyncStartTask implements Runnable {

    public final PlayerAsyncProxy proxy;
    public final MTVodPlayerConstants.SourceFileType sourceType;
    public final String url;

    public AsyncStartTask(PlayerAsyncProxy p, String u, MTVodPlayerConstants.SourceFileType t) {
        proxy = p; url = u; sourceType = t;
    }

    @Override public final void run() {
        proxy.logDebug("PlayerAsyncProxy",
                "async_ks_player_start_start = " + System.currentTimeMillis());
        PlayerAsyncProxy.doStart(proxy, url, sourceType);
        proxy.logDebug("PlayerAsyncProxy",
                "async_ks_player_start_end = " + System.currentTimeMillis());
    }
}
