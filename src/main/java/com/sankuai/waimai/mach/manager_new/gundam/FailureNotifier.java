/*
 * Runnable, posted to the main handler by ResultHandler, that passes a bundle to its own stored
 * callback's onFailure and does nothing when that callback is null.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

public final class FailureNotifier implements Runnable {
    public final GundamBundle bundle;

    public FailureNotifier(GundamBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        GundamCallback callback = bundle.callback;
        if (callback != null) {
            callback.onFailure(bundle);
        }
    }
}
