/*
 * Routes a KNB bridge call to the right KnbBridgeHost and relays Activity results back to it.
 * invokeBridge first makes sure KNB has been initialised, then finds or creates the registry for
 * the Activity and the host for the RecceContextHost, and finally runs the handler on that host.
 * onActivityResult and onRequestPermissionsResult go through ActivityBridgeRegistry.get. That call
 * creates an empty, unsubscribed registry when the Activity has none, so in that case the result
 * reaches no hosts.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.titans.js.BridgeManager;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.context.RecceContextHost;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

/** Bridges Recce's native bridge calls into KNB CommonJsHost JS handlers. */
public final class KnbBridgeHelper {

    /**
     * Set once initKnb has run, even if the init callback threw, so a failed init is not retried
     * by initKnb.
     */
    public static boolean knbInitialized;

    /**
     * Double-checked: the unlocked read skips the lock on the common path, and the second check
     * inside the lock keeps two threads from both running the init callback.
     */
    public static void initKnb(Context context) {
        if (knbInitialized) {
            return;
        }
        synchronized (KnbBridgeHost.class) {
            if (knbInitialized) {
                return;
            }
            try {
                KNBInitCallback knbInitCallback = KNBWebManager.getInitCallback();
                if (knbInitCallback != null) {
                    knbInitCallback.init(context);
                    // Clearing the callback makes it one-shot, so the similar check in
                    // invokeBridge finds nothing left to run.
                    KNBWebManager.setInitCallback(null);
                }
            } catch (Throwable throwable) {
            }
            knbInitialized = true;
        }
    }

    public static void invokeBridge(
            final Activity activity,
            final RecceContextHost recceContext,
            final int eventId,
            final String jsHandlerName,
            final String data,
            final String callbackId,
            @Nullable final BridgeCallback callback,
            final boolean isContinuous) {

        // Run KNB's pending init callback if no JSB performer is set yet.
        try {
            // Separate from initKnb: whenever KNB has no JSB performer, this runs any pending init
            // callback with the Activity as context, even after knbInitialized is set.
            if (BridgeManager.getJSBPerformer() == null) {
                KNBInitCallback knbInitCallback = KNBWebManager.getInitCallback();
                if (knbInitCallback != null) {
                    knbInitCallback.init(activity);
                    KNBWebManager.setInitCallback(null);
                }
            }
        } catch (Throwable throwable) {
        }

        initKnb(activity.getApplicationContext());

        // obtain subscribes the registry to this context's visibility events on every call; a host
        // is created only the first time this context calls from this Activity.
        ActivityBridgeRegistry registry = ActivityBridgeRegistry.obtain(activity, recceContext);
        KnbBridgeHost host = registry.findHost(recceContext);
        if (host == null) {
            host = new KnbBridgeHost(activity);
            registry.register(recceContext, host);
        }
        host.invoke(recceContext, eventId, jsHandlerName, data, callbackId, callback, isContinuous);
    }

    public static synchronized void onActivityResult(
            final Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        ActivityBridgeRegistry registry = ActivityBridgeRegistry.get(activity);
        if (registry != null) {
            registry.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static synchronized void onRequestPermissionsResult(
            final Activity activity,
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        ActivityBridgeRegistry registry = ActivityBridgeRegistry.get(activity);
        if (registry != null) {
            registry.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
