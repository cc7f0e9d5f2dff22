package com.dianping.nvnetwork.tunnel2;

import android.content.Context;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.http.HttpExecutor;
import com.dianping.nvnetwork.shark.SharkTunnelManager;

import rx.Observable;

/**
 * The process's tunnel: requests go to the shark tunnels, which connect on demand. The state is
 * ready while some tunnel has an active connection, else closed.
 */
public final class TunnelService implements HttpExecutor {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_READY = 2;

    private final SharkTunnelManager manager;

    public TunnelService(Context context) {
        this.manager = new SharkTunnelManager(context);
    }

    public int getState() {
        return manager.getActiveCount() > 0 ? STATE_READY : STATE_CLOSED;
    }

    public void connect() {
        manager.connectTunnel(null);
    }

    @Override
    public Observable<HttpResponse2> exec(Request request) {
        return manager.exec(request);
    }
}
