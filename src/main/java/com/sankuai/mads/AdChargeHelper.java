package com.sankuai.mads;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Charge info is a query string ("k1=v1&k2=v2"); extra parameters are appended to it.
 */
public final class AdChargeHelper {

    /**
     * Appends each entry as "&key=value", both encoded. Entries with an empty key are skipped; a
     * null or empty map leaves the charge info as it is (null becomes "").
     */
    public static String appendExtraParams(String chargeInfo, Map<String, String> extra) {
        StringBuilder builder = new StringBuilder(chargeInfo == null ? "" : chargeInfo);
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return builder.toString();
    }
}
