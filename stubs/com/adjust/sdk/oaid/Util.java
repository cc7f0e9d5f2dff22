// Stands in for Adjust's OAID plugin helper. The OAID comes from a device vendor's identifier
// service (Huawei's or MSA's), which this host does not have: no parameters are found.
package com.adjust.sdk.oaid;

import android.content.Context;

import com.adjust.sdk.Logger;

import java.util.Map;

public final class Util {
    private Util() {
    }

    public static Map<String, String> getOaidParameters(Context context, Logger logger) {
        if (!AdjustOaid.readOaid) {
            logger.debug("OAID reading is not enabled");
        }
        return null;
    }
}
