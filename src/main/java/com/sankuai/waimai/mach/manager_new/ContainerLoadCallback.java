/*
 * Adapts a container LoadCallback to a WorkerLoadCallback. Success casts the bundle to MPBundle
 * and forwards it. A LoadException is first converted by BundleManager.toCacheException and then
 * forwarded as a failure.
 */
package com.sankuai.waimai.mach.manager_new;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.container.LoadCallback;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.load.LoadException;

public final class ContainerLoadCallback implements LoadCallback {
    public final BundleManager manager;
    public final WorkerLoadCallback callback;

    public ContainerLoadCallback(BundleManager manager, WorkerLoadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override public final void onSuccess(@NonNull MachBundle bundle) {
        // Precondition: the container must deliver an MPBundle, otherwise this cast throws
        // ClassCastException.
        this.callback.onSuccess((MPBundle) bundle);
    }

    @Override public final void onError(@NonNull LoadException e) {
        this.callback.onFailure(this.manager.toCacheException(e));
    }
}
