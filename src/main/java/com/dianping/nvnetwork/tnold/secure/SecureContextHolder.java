package com.dianping.nvnetwork.tnold.secure;

import android.content.Context;

/**
 * The application context that {@link SecurityHelper} holds.
 */
public final class SecureContextHolder {
    private SecureContextHolder() {
    }

    public static Context getContext() {
        return SecurityHelper.getContext();
    }
}
