/*
 * Handles the result of a Mercury resource load for one bundle. A thrown error, or a resource with
 * no version or no local path, reports remote_fail. A blacklisted version triggers a retry with
 * NET_FIRST. Any other result is wrapped in a RecceOfflineFile and loaded, and
 * ResourceLoadListener takes over the outcome.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.DDLoadCallback;

public final class ResourceLoadListener2 implements DDLoadCallback {
    public final Context context;
    public final DDLoadStrategy strategy;
    public final ResourceReadyCallback callback;
    public final String bundleName;
    public final boolean forceRemote;

    public ResourceLoadListener2(Context context,
                          ResourceReadyCallback callback, DDLoadStrategy loadStrategy,
                          String bundleName, boolean z) {
        this.callback = callback;
        this.bundleName = bundleName;
        this.strategy = loadStrategy;
        this.context = context;
        this.forceRemote = z;
    }

    @Override
    public void onFail(Exception exc) {
        // Whatever the exception, the callback receives the same remote_fail reason.
        exc.getMessage();
        RecceOfflineDivaLoader.notifyFailure(callback, "remote_fail");
    }

    @Override
    public void onSuccess(@Nullable final DDResource resource) {
        ResourceReadyCallback resourceReadyCallback = callback;

        if (resource == null
                || TextUtils.isEmpty(resource.getVersion())
                || TextUtils.isEmpty(resource.getLocalPath())) {
            RecceOfflineDivaLoader.notifyFailure(resourceReadyCallback, "remote_fail");
            return;
        }

        OfflineBlacklist blacklist = OfflineBlacklist.getInstance();
        String version = resource.getVersion();
        String bundleKey = this.bundleName;
        boolean invalidVersion = blacklist.isBlackVersion(bundleKey, version);
        Context context = this.context;
        if (invalidVersion) {
            // A blacklisted version from a NET_FIRST load ends in failure, while any other
            // strategy retries once with NET_FIRST. Because the retry itself uses NET_FIRST, a
            // second blacklisted result fails instead of looping.
            if (this.strategy == DDLoadStrategy.NET_FIRST) {
                RecceOfflineDivaLoader.notifyFailure(resourceReadyCallback, "remote_fail");
            } else {
                RecceOfflineDivaLoader.loadFromMercury(context, resourceReadyCallback, DDLoadStrategy.NET_FIRST, bundleKey, this.forceRemote);
            }
            return;
        }
        RecceOfflineFile file = new RecceOfflineFile(bundleKey, resource.getVersion(), resource.getLocalPath(), resource.getMd5());
        file.load(context, new ResourceLoadListener(bundleKey, file, resource, resourceReadyCallback));
    }

}
