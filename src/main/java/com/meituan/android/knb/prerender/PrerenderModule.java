/*
 * Tracks one page's prerender through a status held in an AtomicReference: WAITING, then SUCCESS,
 * USED and ACTIVE, or FAILED from any state other than NO_PRERENDER. The constructor starts two
 * delayed fail tasks and a PrerenderKeepAlive. markSuccess cancels the first task, markUsed
 * cancels the second, and markActive stops the loader. Each step only takes effect from the state
 * before it; otherwise the call returns without changing anything. fail is reached from either
 * timer, the keep-alive's error handler or onContainerError, and it stops all three.
 */
package com.meituan.android.knb.prerender;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.core.prerender.PrerenderKeepAlive;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.PrerenderStatus;
import com.meituan.android.knb.protocol.prerender.PrerenderModuleApi;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.atomic.AtomicReference;

public final class PrerenderModule extends KnbBaseModule implements PrerenderModuleApi {

    /**
     * Also serves as the lock for the check-and-set steps in the constructor and in fail.
     */
    public final AtomicReference<PrerenderStatus> status = new AtomicReference<>();
    /**
     * This field, keepAliveTask and prerenderLoader are guarded by this. Each is nulled once
     * cancelled or released, so each cancel or release acts only once.
     */
    public Runnable timeoutTask;
    public Runnable keepAliveTask;
    public PrerenderKeepAlive prerenderLoader;

    public PrerenderModule(KnbContextImpl knbContext) {
        super(knbContext);
        synchronized (status) {
            // A context that is not ready gets NO_PRERENDER with no timers and no loader, and fail
            // then ignores it.
            if (!knbContext.isReady()) {
                status.set(PrerenderStatus.NO_PRERENDER);
                return;
            }

            status.set(PrerenderStatus.WAITING);
        }

        KnbLog.log(knbContext, "knb_prerender", "KnbPrerenderModule", "start prerender check");

        synchronized (this) {
            timeoutTask = this::fail;
            // Fails the prerender unless markSuccess cancels this task before the delay runs out.
            ThreadUtils.postOnMainThreadDelayed(60000L, timeoutTask);
        }

        synchronized (this) {
            keepAliveTask = this::fail;
            // The longer of the two delays. It fails a prerender that succeeded but was never
            // used, because only markUsed cancels it.
            ThreadUtils.postOnMainThreadDelayed(300 * 1000L, keepAliveTask);
        }

        synchronized (this) {
            prerenderLoader = new PrerenderKeepAlive(knbContext);
            prerenderLoader.start(new PrerenderErrorHandler(this));
        }
    }

    public final void markUsed() {
        // Retries the compare-and-set while the status reads SUCCESS, and returns as soon as it
        // holds anything else, so only a successful prerender becomes USED.
        while (!status.compareAndSet(PrerenderStatus.SUCCESS, PrerenderStatus.USED)) {
            if (status.get() != PrerenderStatus.SUCCESS) {
                return;
            }
        }
        KnbLog.log(context, "knb_prerender", "KnbPrerenderModule", "prerender used");
        cancelKeepAlive();
    }

    @Override
    public boolean markSuccess() {
        do {
            // Returns true only for the call that moves WAITING to SUCCESS and false from any
            // other state; the keep-alive task stays pending.
            if (status.compareAndSet(PrerenderStatus.WAITING, PrerenderStatus.SUCCESS)) {
                KnbLog.log(context, "knb_prerender", "KnbPrerenderModule", "prerender success");
                cancelLoadTimeout();
                return true;
            }
        } while (status.get() == PrerenderStatus.WAITING);
        return false;
    }

    @Override
    public void destroy() {
        cancelLoadTimeout();
        cancelKeepAlive();
        releaseLoader();
    }

    @Override
    public void onContainerError(KnbError error) {
        // A null error logs an empty message, and the prerender fails either way.
        String errorMsg = error != null ? error.getMessage() : "";
        errorMsg = "container error: " + errorMsg;
        KnbLog.log(context, "knb_prerender", "KnbPrerenderModule", errorMsg);
        fail();
    }

    @Override
    public void markActive() {
        // Only USED moves to ACTIVE; any other state returns here without logging or releasing.
        while (!status.compareAndSet(PrerenderStatus.USED, PrerenderStatus.ACTIVE)) {
            if (status.get() != PrerenderStatus.USED) {
                return;
            }
        }

        KnbLog.log(context, "knb_prerender", "KnbPrerenderModule", "prerender active");
        releaseLoader();
        // enqueue a task
        JarvisExecutors.getParallelExecutor().execute(
                new androidx.compose.ui.contentcapture.a_2(this, 2));
    }

    /**
     * Safe to call repeatedly; after the first call, timeoutTask is null and nothing happens.
     */
    public final synchronized void cancelLoadTimeout() {
        if (timeoutTask != null) {
            ThreadUtils.removeFromMainThread(timeoutTask);
            timeoutTask = null;
        }
    }

    public final synchronized void releaseLoader() {
        if (prerenderLoader != null) {
            prerenderLoader.stop();
            prerenderLoader = null;
        }
    }

    public final synchronized void cancelKeepAlive() {
        if (keepAliveTask != null) {
            ThreadUtils.removeFromMainThread(keepAliveTask);
            keepAliveTask = null;
        }
    }

    public PrerenderStatus getStatus() {
        return status.get();
    }

    public void fail() {
        synchronized (status) {
            // Checked and set under the status lock, so of two concurrent fail calls only the
            // first gets past this check and runs the cleanup below.
            PrerenderStatus current = status.get();
            if (current == PrerenderStatus.NO_PRERENDER
                    || current == PrerenderStatus.FAILED) {
                return;
            }

            status.set(PrerenderStatus.FAILED);
        }

        KnbLog.log(context, "knb_prerender", "KnbPrerenderModule", "prerender failed, start destroy");
        cancelLoadTimeout();
        cancelKeepAlive();
        releaseLoader();

        com.google.i18n.phonenumbers.a_2 holder = context.getConfigHolder();
        if (holder != null) {
            holder.u();
        }
    }
}
