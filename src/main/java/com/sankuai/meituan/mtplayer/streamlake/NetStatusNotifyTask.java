/*
 * Builds the proxy's debug bundle on whichever thread runs this task, then posts delivery to the
 * main thread. There the relay's onNetStatus receives the owning player and the bundle. A null
 * bundle sends nothing.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.sankuai.meituan.player.vodlibrary.PlayerEventRelay;

public final class NetStatusNotifyTask implements Runnable {
    public final PlayerAsyncProxy proxy;
    public final PlayerEventRelay listener;

    public NetStatusNotifyTask(PlayerAsyncProxy p, PlayerEventRelay l) {
        this.proxy = p;
        this.listener = l;
    }

    @Override public final void run() {
        PlayerAsyncProxy p = proxy;
        Bundle debugBundle = p.buildDebugBundle();
        p.runOnMainThread(new Runnable() {
            @Override public void run() {
                if (debugBundle != null)
                    listener.onNetStatus(proxy.streamLakeVodPlayer, debugBundle);
            }
        });
    }
}
