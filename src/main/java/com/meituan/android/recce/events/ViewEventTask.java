/*
 * Carries one view event to the host's dispatchEvent when run, so the call can be posted to
 * whichever thread or queue runs it.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.host.HostInterface;

/**
 * Sends one view event to the script host.
 */
public final class ViewEventTask implements Runnable {
    public final HostInterface host;
    public final int type;
    public final int viewId;
    public final int param;
    public final String data;

    public ViewEventTask(HostInterface host, int type, int viewId, int param, String data) {
        this.host = host;
        this.type = type;
        this.viewId = viewId;
        this.param = param;
        this.data = data;
    }

    @Override
    public final void run() {
        // Fields are final, so the event sent is the one captured at construction.
        this.host.dispatchEvent(this.type, this.viewId, this.param, this.data);
    }
}
