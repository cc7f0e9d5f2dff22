/*
 * Cancels the prerender session stored under its key when u() runs, through
 * PrerenderManager.cancel; PrerenderTask attaches one to each new session through setExpiryTask.
 */
package com.meituan.android.knb.core.prerender;

public final class PrerenderExpiryTask extends com.google.i18n.phonenumbers.a_2 {

    public final PrerenderManager manager;
    public final String key;

    public PrerenderExpiryTask(PrerenderManager manager, String key) {
        super(2);
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void u() {
        this.manager.cancel(this.key);
    }
}
