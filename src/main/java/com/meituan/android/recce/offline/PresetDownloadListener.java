/*
 * Reacts to a preset bundle finishing. On success with a non-null bundle, it asks
 * RecceOfflineManager2 to preload that name and version. It then loads the bundle with an
 * OfflineCallbackHolder keyed by the name, which hands the loaded bundle to any loading task
 * waiting on that name. Failures and null bundles are ignored.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;

public final class PresetDownloadListener implements BundleStateListener {
    public final String bundleName;
    public final String version;
    public final Context context;

    public PresetDownloadListener(Context context, String bundleName, String version) {
        this.bundleName = bundleName;
        this.version = version;
        this.context = context;
    }

    @Override // com.meituan.android.recce.offline.BundleStateListener
    public final void onComplete(RecceOfflineBundle bundle, boolean success) {
        Handler handler = RecceOfflineManager2.mainHandler;
        if (success && bundle != null) {
            String targetVersion = this.version;
            String name = this.bundleName;
            RecceOfflineManager2.preloadResource(name, targetVersion);
            bundle.load(this.context, new OfflineCallbackHolder((Object) name));
        }
    }
}
