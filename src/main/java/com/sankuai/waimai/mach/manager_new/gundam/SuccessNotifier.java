/*
 * Runnable that hands a bundle to the callback it was built with; unlike FailureNotifier, it does
 * not check that callback for null.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

public final class SuccessNotifier implements Runnable {
    public final GundamCallback callback;
    public final GundamBundle bundle;

    public SuccessNotifier(GundamCallback callback, GundamBundle bundle) {
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        callback.onSuccess(bundle);
    }
}
