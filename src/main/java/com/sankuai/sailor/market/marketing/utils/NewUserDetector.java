/*
 * Decides once per process whether the install counts as a new user. The answer is true only when
 * both first_install and first_install_c in sailor_install storage are true or unset, and it is
 * cached in a volatile field using double-checked locking. A debug storage flag forces true on
 * every call without touching the cache.
 */
package com.sankuai.sailor.market.marketing.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;

public final class NewUserDetector {
    public static volatile Boolean cachedNewUser;

    public static boolean isNewUser(Context context) {
        boolean z = false;
        // 调试开关：模拟新用户
        try {
            // A storage failure leaves the debug override off.
            z = CipStorage.getStorage(context, 2, "TRAFFIC_HAVEN_DEBUG").getBoolean("TRAFFIC_HAVEN_DEBUG_SIMULATE_NEW_USER", false);
        } catch (Exception e) {
        }
        if (z) {
            return true;
        }
        if (cachedNewUser == null) {
            synchronized (NewUserDetector.class) {
                if (cachedNewUser == null) {
                    CipStorage storage = CipStorage.getStorage(context, "sailor_install");
                    boolean z2 = storage.getBoolean("first_install", true);
                    boolean z3 = storage.getBoolean("first_install_c", true);
                    boolean z4 = false;
                    if (z2 && z3) {
                        z4 = true;
                    }
                    cachedNewUser = z4;
                }
            }
        }
        return cachedNewUser;
    }

    public static void markNotNewUser() {
        cachedNewUser = Boolean.TRUE;
    }
}
