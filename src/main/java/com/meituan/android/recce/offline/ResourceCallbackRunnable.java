/*
 * Holds one ready result so it can be posted to a Handler and replay onReady later with the same
 * path, version and source.
 */
package com.meituan.android.recce.offline;

public final class ResourceCallbackRunnable implements Runnable {
    public final ResourceReadyCallback callback;
    public final String path;
    public final String version;
    public final ResourceReadyCallback.RecceOfflineSource source;

    public ResourceCallbackRunnable(ResourceReadyCallback callback, String path, String version, ResourceReadyCallback.RecceOfflineSource source) {
        this.callback = callback;
        this.path = path;
        this.version = version;
        this.source = source;
    }

    @Override
    public final void run() {
        // The callback must be non-null; notifyReady checks this before building the runnable.
        this.callback.onReady(this.path, this.version, this.source);
    }
}
