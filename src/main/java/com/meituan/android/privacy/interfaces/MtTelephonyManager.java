package com.meituan.android.privacy.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone network, read through the privacy layer.
 */
public final class MtTelephonyManager {
    private final TelephonyManager telephonyManager;

    MtTelephonyManager(Context context) {
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The data network type; unknown when the app may not read it. */
    @SuppressLint("MissingPermission")
    public int getNetworkType() {
        try {
            return telephonyManager == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : telephonyManager.getDataNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
