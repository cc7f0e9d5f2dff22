/*
 * Turns each successful Adjust session callback into an AdjustSessionResult event for
 * TrafficMonitor, carrying the message, adid, timestamp and JSON response as a string map with
 * value 1.0. An exception while building or sending the event is logged through TunnelLogger
 * instead of being thrown. The class also holds three static checks on a string's characters, and
 * implements zba by casting its argument to zboi and returning that object's zbc(). It has no
 * fields, so no method shares state with another.
 */
package com.facebook.litho.widget;

import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbkf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zboi;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

public final class AdjustSessionListener implements zbkf, OnSessionTrackingSucceededListener {

    public AdjustSessionListener() {}

    /**
     * Returns true only for a non-null, non-empty string in which every char passes
     * Character.isLowerCase. For example "abc" gives true, while "aBc" and "a1" give false; null
     * and empty strings give false.
     */
    public static boolean isAllLowerCase(String s) {
        boolean isNullOrEmpty = s == null || s.length() == 0;
        if (isNullOrEmpty) {
            return false;
        }

        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isLowerCase(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same scan using Character.isUpperCase: "ABC" is true, "AB1" is false, and null or empty is
     * false.
     */
    public static boolean isAllUpperCase(String s) {
        boolean isNullOrEmpty = s == null || s.length() == 0;
        if (isNullOrEmpty) {
            return false;
        }

        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isUpperCase(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9. Null or empty input
     * still returns false.
     */
    public static boolean isAllDigits(String s) {
        boolean isNullOrEmpty = s == null || s.length() == 0;
        if (isNullOrEmpty) {
            return false;
        }

        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        // A null jsonResponse makes toString throw, and that lands in this catch as well. Any
        // Exception raised while building or dispatching the map is logged and is not passed back
        // to the SDK's caller.
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("message", adjustSessionSuccess.message);
            params.put("adid", adjustSessionSuccess.adid);
            params.put("timestamp", adjustSessionSuccess.timestamp);
            params.put("session_response", adjustSessionSuccess.jsonResponse.toString());
            TrafficMonitor.getInstance().dispatchEvent("AdjustSessionResult", 1.0f, params);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("AdjustUtil", "onAdjustSessionTrackingSucceeded error", e);
        }
    }

    @Override
    public Object zba(final Object o) {
        // If o is not a zboi, the cast throws ClassCastException.
        return ((zboi)o).zbc();
    }

    // Always throws a NullPointerException.
    public void reject(int value) {
        throw null;
    }

    public AdjustSessionListener(int value) {}
}
