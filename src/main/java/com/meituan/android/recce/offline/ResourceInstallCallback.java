/*
 * Receives the result of BundleCacheManager.updateBundleConfig started by installResource and
 * passes it to a LoadCompletionCounter. A failure or null bundle counts as one unsuccessful load.
 * On success it calls preloadResource for the stored name and version, then loads the bundle and
 * forwards its loaded flag. With a null counter, results are dropped.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;

/**
 * 下载后安装回调
 */
public final class ResourceInstallCallback implements BundleStateListener {
    public final String resourceName;
    public final String resourceVersion;
    public final Context context;
    public final LoadCompletionCounter callback;

    public ResourceInstallCallback(Context context, LoadCompletionCounter callback, String resourceName, String resourceVersion) {
        this.resourceName = resourceName;
        this.resourceVersion = resourceVersion;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onComplete(RecceOfflineBundle recceOfflineBundle, boolean success) {
        Handler handler = RecceOfflineManager2.mainHandler;
        if (!success || recceOfflineBundle == null) {
            LoadCompletionCounter callback = this.callback;
            if (callback != null) {
                callback.onLoaded(false);
                return;
            }
            return;
        }
        // Runs before the bundle's own load starts.
        RecceOfflineManager2.preloadResource(this.resourceName, this.resourceVersion);
        final LoadCompletionCounter counter = this.callback;
        recceOfflineBundle.load(this.context, (bundle, loaded) -> {
            if (counter != null) {
                counter.onLoaded(loaded);
            }
        });
    }
}
