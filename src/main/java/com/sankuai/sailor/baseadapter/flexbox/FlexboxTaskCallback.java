/*
 * Bridges loader results into a PrewarmBundleCallback for the home page update: each non-null
 * resource is cached in the manager's resourceCache and then forwarded, and each failure is
 * forwarded.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import androidx.annotation.Nullable;

import com.sankuai.sailor.task.PrewarmBundleCallback;

public final class FlexboxTaskCallback implements FlexboxLoadCallback {
    public final FlexboxResourceManager resourceManager;
    public final PrewarmBundleCallback prewarmCallback;

    public FlexboxTaskCallback(FlexboxResourceManager resourceManager,
                              PrewarmBundleCallback prewarmCallback) {
        this.resourceManager = resourceManager;
        this.prewarmCallback = prewarmCallback;
    }

    @Override
    public void onLoaded(@Nullable FlexboxResources resource) {
        // A null result is neither cached nor forwarded, and prewarmCallback must be non-null.
        if (resource != null) {
            resourceManager.resourceCache.put(resource.getName(), resource);
            prewarmCallback.onLoaded(resource);
        }
    }

    @Override
    public void onFail(Exception e) {
        prewarmCallback.onFail(e);
    }
}
