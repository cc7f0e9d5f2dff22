package com.dianping.sdk.pike;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What pike's core holds after init: the application context, the app id, the union id
 * supplier and the debug switch.
 */
public final class PikeCoreConfig {
    public static volatile Context context;
    public static volatile int appId;
    public static volatile PikeGlobal.InitCallback initCallback;
    public static volatile boolean debugMode;
    /**
     * When on, an alias that the connection already holds is recorded for a biz id instead of
     * being sent again (AliasAddTask).
     */
    public static volatile boolean enableCacheBizId2;
    /**
     * Aliases already sent on the current connection.
     */
    public static final Set<String> bizIdConnectedCache = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private PikeCoreConfig() {
    }

    /**
     * True on the first init only; a later call keeps the first values.
     */
    public static synchronized boolean init(Application application, int id, PikeGlobal.InitCallback callback) {
        if (context != null) {
            return false;
        }
        context = application.getApplicationContext();
        appId = id;
        initCallback = callback;
        return true;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * "" before init or when the supplier has none.
     */
    public static String getUnionId() {
        PikeGlobal.InitCallback callback = initCallback;
        String unionId = callback == null ? null : callback.getUnionId();
        return unionId == null ? "" : unionId;
    }

    /**
     * The default app key: the app id given to init, "" before init.
     */
    public static String o() {
        return appId == 0 ? "" : String.valueOf(appId);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
