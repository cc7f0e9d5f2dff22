/*
 * Handles the result of one resource load from the loader. A returned resource is reported ready
 * with the LATEST_NET source. When the resource has a name and a local path, its file, version and
 * md5 are then recorded through BundleCacheManager.updateBundleConfig with a
 * PresetDownloadListener. A failure only reads the error message and does not notify the callback.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDLoadCallback;
import com.meituan.met.mercury.load.core.DDResource;

public final class ResourceDownloadCallback implements DDLoadCallback {
    public final ResourceReadyCallback callback;
    public final Context context;

    public ResourceDownloadCallback(ResourceReadyCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onFail(Exception error) {
        error.getMessage();
        error.getMessage();
    }

    @Override
    public final void onSuccess(@Nullable DDResource resource) {
        if (resource == null) {
            return;
        }

        // Readiness is reported before the name and path checks, so even a resource that is not
        // recorded below still reaches the callback.
        this.callback.onReady(resource.getLocalPath(), resource.getVersion(), ResourceReadyCallback.RecceOfflineSource.LATEST_NET);

        if (TextUtils.isEmpty(resource.getName()) || TextUtils.isEmpty(resource.getLocalPath())) {
            return;
        }

        String bundleName = resource.getName();
        String version = resource.getVersion();
        String filename = resource.getLocalPath();
        String md5 = resource.getMd5();

        BundleCacheManager.updateBundleConfig(
                this.context, filename, bundleName, version, md5,
                new PresetDownloadListener(this.context, bundleName, version)
        );
    }
}
