package com.sankuai.sailor.infra.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GmsUtils {

    /**
     * True when Google Play services is installed and enabled on the device.
     */
    public static boolean isGmsAvailable(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
