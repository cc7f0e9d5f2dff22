/*
 * Checks permissions directly through MsiPermissionGuard and forwards permission requests to a
 * guard instance that initGuard creates.
 */
package com.meituan.msi.protocol.msi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.msi.MsiContext;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

public class MsiPermissionManager extends e {

    public MsiPermissionGuard msiPermissionGuard;

    @Override
    public boolean a(@NonNull Context context, @NonNull final String permission, final String processName) {
        // The passed context is not read, and the check runs against MsiContext.getContext().
        return MsiPermissionGuard.hasPermission(MsiContext.getContext(), permission, processName);
    }

    @Override
    public void c(@NonNull Activity activity, @NonNull String[] permissions, String processName, com.meituan.msi.context.d requestContext) {
        // Until initGuard runs, requests are dropped and requestContext gets no callback.
        if (msiPermissionGuard != null) {
            msiPermissionGuard.requestPermissions(activity, permissions, processName, requestContext);
        }
    }

    public final void initGuard() {
        // Each call replaces any earlier guard with a fresh one.
        this.msiPermissionGuard = new MsiPermissionGuard();
    }

}
