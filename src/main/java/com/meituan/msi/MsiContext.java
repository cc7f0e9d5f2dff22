package com.meituan.msi;

import android.content.Context;

import com.meituan.msi.provider.d;


/**
 * The process-wide state of MSI: the application context, the app's identity, and the one-time
 * start of the MsiModuleInit modules that the service loader names.
 */
public final class MsiContext {
    private static volatile Context context;
    private static volatile d appEnvProvider;
    private static volatile boolean prepared;
    private static volatile ModuleStarter moduleStarter;

    private MsiContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static d getAppEnvProvider() {
        return appEnvProvider;
    }

    public static void setAppEnvProvider(d provider) {
        appEnvProvider = provider;
    }

    /**
     * Sets how the modules are started; ApiPortal sets it when it is first used.
     */
    static void setModuleStarter(ModuleStarter starter) {
        moduleStarter = starter;
    }

    interface ModuleStarter {
        void start(Context context);
    }

    /**
     * Starts the modules once there is a context and a starter; a call before that does nothing,
     * so a later one starts them.
     */
    public static void prepare() {
        Context ctx = context;
        ModuleStarter starter = moduleStarter;
        if (prepared || ctx == null || starter == null) {
            return;
        }
        synchronized (MsiContext.class) {
            if (prepared) {
                return;
            }
            prepared = true;
        }
        starter.start(ctx);
    }
}
