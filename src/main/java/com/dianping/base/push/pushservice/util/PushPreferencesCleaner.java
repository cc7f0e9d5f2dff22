/*
 * Empties the service's "dppushservice" and "medusa" shared preference files, using apply() so the
 * caller does not wait for the disk writes.
 */
package com.dianping.base.push.pushservice.util;

import com.dianping.base.push.pushservice.dp.DPPushService;

public final class PushPreferencesCleaner {
    public static final String[] PREF_NAMES = {"dppushservice", "medusa"};

    public static void clearPushPreferences(DPPushService dPPushService) {
        for (int i2 = 0; i2 < 2; i2++) {
            dPPushService.getSharedPreferences(PREF_NAMES[i2], 0).edit().clear().apply();
        }
    }
}
