/*
 * Creates and starts a prerender session on the main thread for a request queued by
 * PrerenderManager.enqueue. Under the tasks lock it does nothing if the key is already stored;
 * otherwise it reports a start event, builds the PrerenderSession, stores it, attaches a
 * PrerenderExpiryTask and starts it. Any exception removes and cancels whatever was stored under
 * the key.
 */
package com.meituan.android.knb.core.prerender;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.runtime.StartupParams;

public final class PrerenderTask implements Runnable {
    public final PrerenderManager manager;
    public final Activity activity;
    public final StartupParams runtime;
    public final Uri uri;
    public final String urlSetId;
    public final boolean keepAlive;

    public PrerenderTask(PrerenderManager manager, String urlSetId,
            StartupParams runtime, Uri uri, Activity activity, boolean keepAlive) {
        this.manager = manager;
        this.urlSetId = urlSetId;
        this.runtime = runtime;
        this.uri = uri;
        this.activity = activity;
        this.keepAlive = keepAlive;
    }

    @Override
    public void run() {
        try {
            synchronized (this.manager.tasks) {
                // Checked again under the lock because another task for the same key may have
                // stored a session after prerender's check; the first task to run wins and later
                // ones do nothing.
                if (!this.manager.tasks.containsKey(this.urlSetId)) {
                    KnbLog.i("knb_core", "KnbPrerenderManager", "prerender task start: " + this.urlSetId);

                    // 预渲染统计:开始
                    final KnbRaptorLinker info = new KnbRaptorLinker(this.runtime, this.uri.toString());
                    info.reportEvent("knb.prerender.start");

                    // 进行渲染
                    PrerenderSession delegate = new PrerenderSession(this.activity, this.uri, this.runtime, info,
                            this.keepAlive);
                    // Stored before the expiry task is attached and the session started, so an
                    // expiry or a failure can find it by key and cancel it.
                    this.manager.tasks.put(this.urlSetId, delegate);
                    delegate.setExpiryTask(new PrerenderExpiryTask(this.manager, this.urlSetId));
                    delegate.start();
                }
            }
        } catch (Exception e) {
            // If the session constructor threw, nothing was stored and cancel does nothing; if a
            // later step threw, the stored session is removed and destroyed.
            KnbLog.e("knb_core", "KnbPrerenderManager",
                    "prerender task start failed: " + this.urlSetId, e);
            this.manager.cancel(this.urlSetId);
        }
    }
}
