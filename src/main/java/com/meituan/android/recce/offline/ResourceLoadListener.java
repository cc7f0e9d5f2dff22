/*
 * Turns a bundle-state completion for one remote resource into a ResourceReadyCallback result. On
 * success it registers the bundle so that later loadResource calls find it among registered files,
 * marks it used, and reports the DDResource's local path and version as LATEST_NET. On failure it
 * reports a fixed error code. Both outcomes go through the notify helpers, so the callback runs on
 * the main thread.
 */
package com.meituan.android.recce.offline;

import com.meituan.android.recce.offline.ResourceReadyCallback.RecceOfflineSource;
import com.meituan.met.mercury.load.core.DDResource;

/**
 * 资源加载监听器
 */
public final class ResourceLoadListener implements BundleStateCallback {
    public final ResourceReadyCallback callback;
    public final String businessId;
    public final RecceOfflineFile bundle;
    public final DDResource resource;

    public ResourceLoadListener(String str, RecceOfflineFile offlineBundle, DDResource dDResource, ResourceReadyCallback resourceReadyCallback) {
        this.businessId = str;
        this.bundle = offlineBundle;
        this.resource = dDResource;
        this.callback = resourceReadyCallback;
    }

    @Override
    public final void onComplete(RecceOfflineBundle recceOfflineBundle, boolean success) {
        ResourceReadyCallback resourceReadyCallback = this.callback;
        // The path and version come from the stored DDResource; the bundle passed into onComplete
        // is ignored.
        if (success) {
            RecceOfflineFile offlineBundle = this.bundle;
            // Registration happens before the notify call, so code reacting to onReady already
            // finds the bundle in the registry.
            OfflineFileRegistry.registerFile(this.businessId, offlineBundle);
            DDResource dDResource = this.resource;
            dDResource.getVersion();
            offlineBundle.markUsed();
            RecceOfflineDivaLoader.notifyReady(resourceReadyCallback, dDResource.getLocalPath(), dDResource.getVersion(), RecceOfflineSource.LATEST_NET);
            return;
        }
        RecceOfflineDivaLoader.notifyFailure(resourceReadyCallback, "recce_ddd_load_resource_file_unavailable");
    }
}
