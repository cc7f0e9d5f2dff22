/*
 * Handles the result of one prewarm load for a single resource name. Either outcome first releases
 * that name from the manager's inflightNames so a later prewarm can start it again. A non-null
 * result is cached and reported to the listener as a success, while a null result or a failure is
 * logged and reported as a failure with a reason code.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.component.video.PlayerEventListener;

public final class FlexboxPrewarmCallback implements FlexboxLoadCallback {
    public final FlexboxResourceManager resourceManager;
    public final String resourceName;
    public final PlayerEventListener listener;

    public FlexboxPrewarmCallback(FlexboxResourceManager resourceManager, String resourceName, PlayerEventListener listener) {
        this.resourceManager = resourceManager;
        this.resourceName = resourceName;
        this.listener = listener;
    }

    @Override
    public void onLoaded(@Nullable FlexboxResources resource) {
        // It is the name passed in, not resource.getName(), that was claimed in inflightNames, so
        // that is the one released.
        resourceManager.inflightNames.remove(resourceName);
        if (resource != null) {
            resourceManager.resourceCache.put(resource.getName(), resource);
            TunnelLogger.logRawTagged("", "prewarmFlexboxResource success, resourceName=" + resourceName + ", version=" + resource.getVersion() + ", localPath=" + resource.getLocalPath());
            listener.reportSuccess(resourceName);
        } else {
            TunnelLogger.logFormattedWithTag("", "prewarmFlexboxResource fail, empty resource, resourceName=" + resourceName);
            listener.reportFailure(resourceName, "empty_resource", null);
        }
    }

    @Override
    public void onFail(Exception e) {
        // Released here too, so a failed load does not keep the name blocked.
        resourceManager.inflightNames.remove(resourceName);
        String msg = "prewarmFlexboxResource fail, resourceName=" + resourceName;
        TunnelLogger.logFormattedWithTag("", msg, e);
        listener.reportFailure(resourceName, "download_fail", e);
    }
}
