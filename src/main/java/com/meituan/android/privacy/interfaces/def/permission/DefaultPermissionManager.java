package com.meituan.android.privacy.interfaces.def.permission;

import android.content.Context;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;

/**
 * The app's permission manager, set up once at launch with the application: the guard through
 * which the app's permission checks and requests by privacy name go.
 */
public final class DefaultPermissionManager {
    private static final DefaultPermissionManager INSTANCE = new DefaultPermissionManager();

    private volatile Context context;
    private volatile PermissionGuard guard;

    private DefaultPermissionManager() {
    }

    public static DefaultPermissionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        if (ctx == null || context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        guard = Privacy.createPermissionGuard();
    }

    public Context getContext() {
        return context;
    }
}
