package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.container.LoadCallback;

/**
 * A caller's request for a bundle by name: the callback that hears the load's outcome.
 */
public final class LoadRequest {
    private final String bundleName;
    private final LoadCallback callback;

    public LoadRequest(String bundleName, LoadCallback callback) {
        this.bundleName = bundleName;
        this.callback = callback;
    }

    public String getBundleName() {
        return bundleName;
    }

    public LoadCallback getCallback() {
        return callback;
    }
}
