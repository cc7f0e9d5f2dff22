package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;

public final class NetStatusNotifyTask implements Runnable {
    public final PlayerAsyncProxy proxy;
    public final MTVodPlayer.PlayerEventRelay listener;

    public NetStatusNotifyTask(PlayerAsyncProxy p, MTVodPlayer.PlayerEventRelay l) {
        this.proxy = p;
        this.listener = l;
    }

    @Override public final void run() {
        PlayerAsyncProxy p = proxy;
        // The bundle is built on the executing thread; only the listener call is posted to the
        // main thread, and a null bundle means no call. The owner, not the proxy, is the source.
        Bundle debugBundle = p.buildDebugBundle();
        p.runOnMainThread(new Runnable() {
            @Override public void run() {
                if (debugBundle != null)
                    listener.onNetStatus(proxy.owner, debugBundle);
            }
        });
    }
}
