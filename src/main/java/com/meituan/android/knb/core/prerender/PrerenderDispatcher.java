/*
 * Runs the repeating keep-alive probe for a prerendered page on the main thread. Each run compares
 * the PrerenderKeepAlive's two sequence numbers under its lock: on a match it bumps requestSeq and
 * loads the next number through the host, with a KeepAliveCallback to record the answer; on a
 * mismatch it reports and fails. Both paths then post the keep-alive's timeoutTask again after
 * 5000 ms.
 */
package com.meituan.android.knb.core.prerender;

import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.prerender.PrerenderErrorHandler;
import com.meituan.android.knb.protocol.KnbError;

/**
 * The runnable is chosen by type: 0 is the keep-alive check for a PrerenderKeepAlive (arg1) that
 * tells its PrerenderErrorHandler (arg2) of a probe left unanswered.
 */
public final class PrerenderDispatcher implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public PrerenderDispatcher(Object obj, Object obj2, int i) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
            keepAliveCheck:
            {
                synchronized (((PrerenderKeepAlive) this.arg1)) {
                    // Equal numbers mean the last probe was answered; for example requestSeq 3 and
                    // responseSeq 3 give requestSeq 4 and a probe loading "4", which the callback
                    // must write back before the next run.
                    if (((PrerenderKeepAlive) this.arg1).responseSeq != ((PrerenderKeepAlive) this.arg1).requestSeq) {
                        ((PrerenderKeepAlive) this.arg1).host.getRaptor().reportError("prerenderError", KnbError.PRERENDER_KEEP_ALIVE_ERROR);
                        ((PrerenderErrorHandler) this.arg2).onPrerenderFailed();
                        // Leaving the labeled block skips the new probe but not the repost below,
                        // so a failed check still schedules another one.
                        break keepAliveCheck;
                    }
                    ((PrerenderKeepAlive) this.arg1).requestSeq++;
                }
                ((PrerenderKeepAlive) this.arg1).host.loadUrl("" + (((PrerenderKeepAlive) this.arg1).responseSeq + 1), new KeepAliveCallback((PrerenderKeepAlive) this.arg1, (PrerenderErrorHandler) this.arg2));
            }
            // Reached from both branches, so checks recur every 5 seconds until
            // PrerenderKeepAlive.stop removes the pending post.
            ThreadUtils.postOnMainThreadDelayed(5000L, ((PrerenderKeepAlive) this.arg1).timeoutTask);
            return;
        }
    }
}
