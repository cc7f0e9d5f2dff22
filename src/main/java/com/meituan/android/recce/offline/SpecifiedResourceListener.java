/*
 * Receives the result of fetching one specific version and forwards it to an RmpReadyCallbackC. A
 * result counts only if it is non-null, has a non-empty version and local path, and its version
 * equals the requested one; anything else is a failure. On success the path is reported as a NET
 * resource, and the resource is then installed into the local cache through installResource with
 * no listener.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDLoadCallback;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDResource;

/**
 * 从 ddd 拉取指定 name、版本的实现
 */
public final class SpecifiedResourceListener implements DDLoadCallback {

    public final RmpReadyCallbackC callback;

    public final String version;

    public final Context context;

    public SpecifiedResourceListener(String str, RmpReadyCallbackC rmpReadyCallbackC, Context context2) {
        this.version = str;
        this.callback = rmpReadyCallbackC;
        this.context = context2;
    }

    @Override
    public void onFail(Exception exception) {
        // The exception message is forwarded with a prefix that names the fetch step.
        exception.getMessage();
        this.callback.onFailure("fetchSpecifiedFromNet: onFail " + exception.getMessage());
    }

    @Override
    public void onSuccess(@Nullable @org.jetbrains.annotations.Nullable DDResource dDResource) {
        RmpReadyCallbackC rmpReadyCallbackC = this.callback;
        if (dDResource == null || TextUtils.isEmpty(dDResource.getVersion()) || TextUtils.isEmpty(dDResource.getLocalPath())
                || !TextUtils.equals(this.version, dDResource.getVersion())) {
            rmpReadyCallbackC.onFailure("fetchSpecifiedFromNet: ddResource is null");
            return;
        }
        dDResource.getName();
        dDResource.getVersion();
        // The caller is notified before installResource runs, with the downloaded path.
        rmpReadyCallbackC.onReady(dDResource.getLocalPath(), dDResource.getVersion(), ResourceReadyCallback.RecceOfflineSource.NET);
        RecceOfflineManager2.installResource(this.context, dDResource, null);
    }
}
