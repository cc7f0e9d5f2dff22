package com.meituan.msi.protocol.msi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.msi.MsiContext;
import com.meituan.msi.context.RequestContext;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

public class MsiPermissionManager {

    public MsiPermissionGuard msiPermissionGuard;

    public boolean checkPermission(@NonNull Context context, @NonNull final String permission, final String processName) {
        return MsiPermissionGuard.hasPermission(MsiContext.getContext(), permission, processName);
    }

    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, String processName, RequestContext requestContext) {
        if (msiPermissionGuard != null) {
            msiPermissionGuard.requestPermissions(activity, permissions, processName, requestContext);
        }
    }

    public final void initGuard() {
        this.msiPermissionGuard = new MsiPermissionGuard();
    }

}
