/*
 * Receives the answer to one keep-alive probe and stores it as responseSeq, so the next
 * PrerenderDispatcher check can compare it with requestSeq. Holding the PrerenderKeepAlive lock
 * keeps this write apart from that check; an answer that does not parse as an int reports the
 * keep-alive error and fails the prerender at once.
 */
package com.meituan.android.knb.core.prerender;

import com.meituan.android.knb.prerender.PrerenderErrorHandler;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.mtwebkit.MTValueCallback;

public final class KeepAliveCallback implements MTValueCallback {

    public final PrerenderKeepAlive keepAlive;
    public final PrerenderErrorHandler task;

    public KeepAliveCallback(PrerenderKeepAlive keepAlive, PrerenderErrorHandler task) {
        this.keepAlive = keepAlive;
        this.task = task;
    }

    @Override
    public void onReceiveValue(final Object value) {
        synchronized (this.keepAlive) {
            try {
                // A non-string value is ignored, which leaves responseSeq behind requestSeq, so
                // the next timeout check reports a failure.
                if (value instanceof String) {
                    this.keepAlive.responseSeq = Integer.parseInt((String) value);
                }
            } catch (Exception e) {
                this.keepAlive.host.getRaptor().reportError("prerenderError", KnbError.PRERENDER_KEEP_ALIVE_ERROR);
                this.task.onPrerenderFailed();
            }
        }
    }
}
