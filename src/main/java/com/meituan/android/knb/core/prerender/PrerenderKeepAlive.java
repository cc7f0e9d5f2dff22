/*
 * Holds the keep-alive state for one prerendered host: the two sequence numbers that
 * PrerenderDispatcher and KeepAliveCallback compare and update under this object's lock, and the
 * single dispatcher that start posts and stop removes from the main thread. Both numbers start at
 * 1, so the first check finds them equal and sends a probe.
 */
package com.meituan.android.knb.core.prerender;

import androidx.annotation.NonNull;

import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.prerender.PrerenderErrorHandler;

public final class PrerenderKeepAlive {
    public final KnbContextImpl host;

    public PrerenderDispatcher timeoutTask;
    /**
     * Bumped by the dispatcher before each probe, while responseSeq is set from the probe's
     * answer.
     */
    public int requestSeq = 1;
    public int responseSeq = 1;

    public PrerenderKeepAlive(@NonNull KnbContextImpl host) {
        this.host = host;
    }

    public void start(@NonNull PrerenderErrorHandler handler) {
        synchronized (this) {
            // A second start() keeps the existing task and its first handler, and posts that task
            // once more.
            if (this.timeoutTask == null) {
                PrerenderDispatcher task = new PrerenderDispatcher(this, handler, 0);
                this.timeoutTask = task;
            }
        }
        ThreadUtils.postOnMainThreadDelayed(5000L, this.timeoutTask);
    }

    public void stop() {
        synchronized (this) {
            PrerenderDispatcher task = this.timeoutTask;
            if (task != null) {
                // Removing the pending post and clearing the field lets a later start() build a
                // fresh dispatcher with a new handler.
                ThreadUtils.removeFromMainThread(task);
                this.timeoutTask = null;
            }
        }
    }
}
