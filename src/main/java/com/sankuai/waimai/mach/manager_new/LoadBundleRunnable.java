/*
 * Runnable that calls BundleManager.loadBundleInternal with the stored manager, bundle id,
 * listener and error-dispatching callback, so the load can be posted to a thread or handler. It
 * returns nothing itself; the outcome arrives only through the callback.
 */
package com.sankuai.waimai.mach.manager_new;

public final class LoadBundleRunnable implements Runnable {
    public final BundleManager manager;
    public final String bundleId;
    public final BundleManager.LoadListener listener;
    public final ErrorDispatchCallback callback;

    public LoadBundleRunnable(BundleManager manager, String bundleId, BundleManager.LoadListener listener, ErrorDispatchCallback callback) {
        this.manager = manager;
        this.bundleId = bundleId;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BundleManager.loadBundleInternal(this.manager, this.bundleId, this.listener, this.callback);
    }
}
