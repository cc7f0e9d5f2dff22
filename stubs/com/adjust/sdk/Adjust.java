// Stands in for Adjust's attribution SDK entry point (com.adjust.sdk, not served by Maven). A
// plain stand-in: it starts the local engine (ActivityHandler) from the config and hands it the
// app's calls; with no Adjust server, the adid and the attribution are never known (listeners
// receive null on the main thread).
package com.adjust.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Adjust {
    private static final Map<String, String> pendingSessionParameters = new LinkedHashMap<>();
    private static final Map<String, String> pendingGlobalParameters = new LinkedHashMap<>();
    private static ActivityHandler handler;

    private Adjust() {
    }

    public static synchronized void initSdk(AdjustConfig config) {
        if (handler != null || config == null) {
            return;
        }
        handler = new ActivityHandler(config);
        handler.sessionCallbackParameters.putAll(pendingSessionParameters);
        handler.globalCallbackParameters.putAll(pendingGlobalParameters);
        pendingSessionParameters.clear();
        pendingGlobalParameters.clear();
    }

    public static void onCreate(AdjustConfig config) {
        initSdk(config);
    }

    public static synchronized void onResume() {
        if (handler != null) {
            handler.onResume();
        }
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (handler != null) {
            handler.trackEvent(event);
        }
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        (handler != null ? handler.sessionCallbackParameters : pendingSessionParameters).put(key, value);
    }

    public static synchronized void addGlobalCallbackParameter(String key, String value) {
        (handler != null ? handler.globalCallbackParameters : pendingGlobalParameters).put(key, value);
    }

    /**
     * Before initSdk the token is dropped and the application is unused, whereas the real SDK
     * saves an early token in its preferences to use once it starts.
     */
    public static synchronized void setPushToken(String token, Application application) {
        if (handler != null) {
            handler.pushToken = token;
        }
    }

    public static String getAdid() {
        return null;
    }

    public static void getAdid(final OnAdidReadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdidRead(null);
            }
        });
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }

    public static void getAttribution(final OnAttributionReadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAttributionRead(null);
            }
        });
    }
}
