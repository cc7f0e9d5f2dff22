/*
 * Owns the web view provider for one prerendered page and the rules for handing it over. The
 * constructor builds the provider for the URL marked with knb_prerender=true; start creates it
 * once, acquire hands it out only after a successful prerender, and cancel destroys it on the main
 * thread. runtime is guarded by this object's lock, which acquire and the teardown in
 * PrerenderActionRunnable share.
 */
package com.meituan.android.knb.core.prerender;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.runtime.KnbWebViewProvider;
import com.meituan.android.knb.core.runtime.StartupParams;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrerenderSession {
    /**
     * Guards start() so the provider's onCreate runs at most once even if start is called again.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final boolean keepAlive;

    public KnbWebViewProvider runtime;

    public PrerenderSession(@NonNull final Activity activity, @NonNull final Uri uri,
            @NonNull final StartupParams runtime, final KnbRaptorLinker linker, final boolean keepAlive) {
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("knb_prerender", "true");
        final String url = builder.toString();

        // The activity is used only for its application context, so the provider is not built on
        // the activity that asked for the prerender.
        this.runtime = new KnbWebViewProvider(activity.getApplicationContext(), url, runtime, true, linker);
        this.keepAlive = keepAlive;
    }

    public void cancel() {
        // Teardown is posted to the main thread, so runtime stays set until that runnable runs.
        PrerenderActionRunnable action = new PrerenderActionRunnable(this, 0);
        ThreadUtils.runOnMainThread(action);
    }

    public KnbWebViewProvider acquire() {
        synchronized (this) {
            if (null != this.runtime && this.runtime.isPrerenderSuccess()) {
                this.runtime.activatePrerender();
                return this.runtime;
            }
        }
        return null;
    }

    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    public void setExpiryTask(PrerenderExpiryTask task) {
        // Requires runtime to be set, so it must be called before cancel's teardown has run.
        this.runtime.handlePhoneNumber(task);
    }

    public void start() {
        if (!started.compareAndSet(false, true)) {
            return;
        }

        this.runtime.onCreate();
    }
}
