/*
 * Exposes callMsi to Recce. It picks a RecceMsiBridgeHandler for the calling context, wraps the
 * Recce callback in an MsiCallbackAdapter and returns the handler's synchronous result as bytes.
 * Unlike the KNB bridge, nothing is posted to the UI thread here, and a result can come back
 * through the return value as well as through the callback.
 */
package com.meituan.android.recce.common.bridge.msi;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.context.RecceContextHost;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * MSI counterpart of {@link com.meituan.android.recce.common.bridge.knb.KnbRecceBridge}.
 */
public final class MsiBridgeModule extends BaseBridge {
    // Fallback handlers keyed by RecceContextHost, used when callMsi has no
    // Activity, so a handler is not allocated on every call.
    public static final Map<RecceContextHost, RecceMsiBridgeHandler> fallbackCallbacks =
            Collections.synchronizedMap(new WeakHashMap<>());

    @RecceInterface(paramsList = {"name", "args", "is_continuous", "callbackId", "scope"})
    public byte[] callMsi(
            String name,
            String args,
            boolean isContinuous,
            String callbackId,
            String jsBridgeScope,
            @Nullable BridgeCallback callback) {
        // Without a context the callback fails and an empty array is returned, the same value used
        // for a null handler result.
        RecceContextHost recceContextHost = getRecceContext();
        if (recceContextHost == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return new byte[0];
        }
        Activity activity = getActivity();
        RecceMsiBridgeHandler callbackImpl;
        // Lookup order with an Activity: its MsiActivityHost, then that host's handler for this
        // context; if either is missing, a new handler for the Activity and context is built for
        // this call.
        if (activity != null) {
            MsiActivityHost activityHost = MsiActivityHost.find(activity);
            if (activityHost == null) {
                callbackImpl = new RecceMsiBridgeHandler(activity, recceContextHost);
            } else {
                callbackImpl = activityHost.findCallback(recceContextHost);
                if (callbackImpl == null) {
                    callbackImpl = new RecceMsiBridgeHandler(activity, recceContextHost);
                }
            }
        } else {
            // Without an Activity, handlers are cached per context in fallbackCallbacks, whose
            // weak keys let a handler go with its context.
            callbackImpl = fallbackCallbacks.get(recceContextHost);
            if (callbackImpl == null) {
                callbackImpl = new RecceMsiBridgeHandler(recceContextHost);
                fallbackCallbacks.put(recceContextHost, callbackImpl);
            }
        }
        final int eventId = getEventId();
        MsiCallbackAdapter callbackAdapter =
                callback != null ? new MsiCallbackAdapter(callback) : null;
        String result =
                callbackImpl.handleAccessible(
                        eventId, name, args, callbackId, jsBridgeScope, callbackAdapter);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return result != null ? result.getBytes() : new byte[0];
    }
}
