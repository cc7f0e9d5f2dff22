package com.sankuai.waimai.foundation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * What the device can do on the phone network.
 */
public final class TelephonyUtils {

    private TelephonyUtils() {
    }

    /**
     * Whether the device can place a call: it has telephony, a phone radio, and an app that
     * dials a number.
     */
    public static boolean canMakeCall(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return false;
        }
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        return dial.resolveActivity(pm) != null;
    }
}
