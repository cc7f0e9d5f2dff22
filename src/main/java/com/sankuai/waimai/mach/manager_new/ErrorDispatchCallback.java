/*
 * Wraps a BundleManager.LoadCallback together with a stored error. A failure of type 17903 is
 * replaced by the stored error and delivered later through the main handler. Every other failure,
 * and every success, is forwarded at once on the calling thread.
 */
package com.sankuai.waimai.mach.manager_new;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;

public final class ErrorDispatchCallback implements BundleCallbacks.MPBundleCallback {
    public final BundleManager.LoadCallback callback;
    public final CacheException error;

    public ErrorDispatchCallback(BundleManager.LoadCallback callback, CacheException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void onFailure(@NonNull CacheException e) {
        // For example, an exception of type 17903 never reaches the callback itself; the stored
        // error does, one main-loop turn later.
        if (e.getErrorType() == 17903) {
            Mach.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    ErrorDispatchCallback.this.callback.onFailure(ErrorDispatchCallback.this.error);
                }
            });
        } else {
            this.callback.onFailure(e);
        }
    }

    @Override
    public final void onSuccess(@NonNull MPBundle bundle) {
        this.callback.onSuccess(bundle);
    }
}
