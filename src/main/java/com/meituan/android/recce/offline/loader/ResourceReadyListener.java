/*
 * Carries an offline manager lookup back to a BundleLoader and the caller's listener. A found path
 * is stored on the loader and passed on with its request id, and the source's code is then
 * recorded on the host. A failure only signals the caller.
 */
package com.meituan.android.recce.offline.loader;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.offline.ResourceReadyCallback;

public final class ResourceReadyListener implements ResourceReadyCallback {

    public final BundleLoader bundleLoader;
    public final RecceContext.RecceContextListener callback;

    public ResourceReadyListener(BundleLoader bundleLoader, RecceContext.RecceContextListener callback) {
        this.bundleLoader = bundleLoader;
        this.callback = callback;
    }

    @Override
    public void onReady(String filePath, String requestId, ResourceReadyCallback.RecceOfflineSource source) {
        BundleLoader bundleLoader = this.bundleLoader;
        // Stored before the callback runs, so a loadBundle call made from inside onSuccess already
        // sees the new path.
        bundleLoader.filePath = filePath;
        callback.onSuccess(filePath, requestId);
        bundleLoader.reccContext.setOfflineSource(String.valueOf(source.getCode()));
    }

    @Override
    public void onFailure(String message) {
        // The message is dropped; the listener's onFailure takes no arguments.
        callback.onFailure();
    }
}
