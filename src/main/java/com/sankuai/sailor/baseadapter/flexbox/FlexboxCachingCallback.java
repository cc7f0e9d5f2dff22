/*
 * Wraps a caller's load callback so that each non-null loaded resource is stored in the manager's
 * resourceCache under its name before being passed on. Failures are only forwarded, and the inner
 * callback may be null.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import androidx.annotation.Nullable;

/**
 * 缓存结果的回调包装器
 */
public final class FlexboxCachingCallback implements FlexboxLoadCallback {

    public final FlexboxResourceManager resourceManager;
    public final FlexboxLoadCallback callback;

    public FlexboxCachingCallback(FlexboxResourceManager resourceManager, FlexboxLoadCallback callback) {
        this.resourceManager = resourceManager;
        this.callback = callback;
    }

    @Override
    public void onLoaded(@Nullable FlexboxResources resource) {
        // A null result is neither cached nor forwarded, so the inner callback hears nothing in
        // that case.
        if (resource != null) {
            resourceManager.resourceCache.put(resource.getName(), resource);
            if (callback != null) {
                callback.onLoaded(resource);
            }
        }
    }

    @Override
    public void onFail(Exception e) {
        if (callback != null) {
            callback.onFail(e);
        }
    }
}
