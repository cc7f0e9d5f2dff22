package com.meituan.android.internationCashier.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Helpers of the cashier.
 */
public final class CashierUtils {

    private CashierUtils() {
    }

    /**
     * The SIM's country as an upper-case ISO code, e.g. "BR"; "" without a SIM or telephony.
     */
    public static String getSimRegion(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = telephony == null ? null : telephony.getSimCountryIso();
            return TextUtils.isEmpty(iso) ? "" : iso.toUpperCase(Locale.ROOT);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
