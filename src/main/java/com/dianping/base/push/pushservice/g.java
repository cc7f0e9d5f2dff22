package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Short name of {@link PushConfig}'s token read.
 */
public final class g {
    private g() {
    }

    public static String f(Context context) {
        return PushConfig.getPushToken(context);
    }
}
