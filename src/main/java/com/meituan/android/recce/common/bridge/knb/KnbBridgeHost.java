/*
 * Runs KNB JS handlers for one RecceContextHost inside one Activity and routes their replies back
 * to Recce. invoke builds a BridgeManager around the shared CommonJsHost and a CallbackListener,
 * records it by handler name and starts it. Activity results and permission results are then
 * forwarded to the recorded managers, and destroyAll tears them down. pendingResult is shared
 * state: onActivityResult fills it, and the host's getResult hands it out once and clears it.
 * CallbackListener normalises each JSON reply and either completes the Recce callback or, for
 * continuous calls reporting an action, dispatches an event to the context.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.events.Event2;
import com.meituan.android.recce.events.TypedEvent;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of these exists per (Activity, RecceContextHost). It owns the
 * Activity-bound concerns of a KNB bridge invoke — a CommonJsHost, in-flight
 * BridgeManagers keyed by JSHandler, and a pendingResult forwarder — and is
 * registered in {@link ActivityBridgeRegistry}.
 */
public final class KnbBridgeHost {
    public final CommonJsHost host;
    // Per-call BridgeManagers, keyed by JSHandler name.
    public final ConcurrentHashMap<String, BridgeManager> managers = new ConcurrentHashMap<>();
    /**
     * Written by onActivityResult and consumed once by getResult; null means no result is waiting.
     */
    @Nullable public JSONObject pendingResult;

    public KnbBridgeHost(final Activity activity) {
        host =
                new CommonJsHost(activity) {
                    @Nullable
                    @Override
                    public JSONObject getResult() {
                        // Read-and-clear, so one stored result goes to a single getResult call; a
                        // second call returns null until the next onActivityResult.
                        final JSONObject result = pendingResult;
                        pendingResult = null;
                        return result;
                    }

                    @Override
                    public void getCapture(
                            String jsCallbackId, CaptureJsHandler.BitmapCallbackListener bitmapCallback) {
                        try {
                            // The Activity's screenshot is handed back as JPEG; running out of
                            // memory during capture is reported through onOOM instead of
                            // propagating.
                            Bitmap screenshot = AppUtils2.captureScreenshot(activity);
                            bitmapCallback.onGetBitmap(screenshot, Bitmap.CompressFormat.JPEG);
                        } catch (OutOfMemoryError oom) {
                            bitmapCallback.onOOM();
                        }
                    }
                };
    }

    public void invoke(
            final RecceContextHost recceContext,
            final int eventId,
            final String jsHandlerName,
            final String data,
            final String callbackId,
            @Nullable final BridgeCallback callback,
            final boolean isContinuous) {
        JsCallback jsCallback = new CallbackListener(recceContext, eventId, callbackId, callback, isContinuous);
        final BridgeManager manager = new BridgeManager(host, jsCallback);
        // Keyed by handler name, so a second call to the same handler replaces the earlier manager
        // in the map; the earlier one then gets no forwarded results and is not reached by
        // destroyAll.
        managers.put(jsHandlerName, manager);
        manager.invoke(jsHandlerName, data, callbackId, JsHandler.Source.MRN);
    }

    // Keeps the result as
    //   { "resp": { "resultCode": N, "resultData": "..." } }
    // for getResult(), then forwards it to every manager.
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        // pendingResult is replaced before the managers run, so anything calling getResult during
        // the forwarding below receives this result. Example: resultCode -1 with an Intent whose
        // resultData extra is "ok" gives {"resp":{"resultCode":-1,"resultData":"ok"}}; a null
        // Intent gives resultData "".
        pendingResult = new JSONObject();
        JSONObject resp = new JSONObject();
        try {
            resp.put("resultCode", resultCode);
            resp.put("resultData", data != null ? data.getStringExtra("resultData") : "");
            pendingResult.put("resp", resp);
        } catch (JSONException ignored) {
        }
        for (BridgeManager m : managers.values()) {
            m.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (BridgeManager m : managers.values()) {
            m.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void publish(String eventName) {
        if (host != null) {
            host.publish(eventName);
        }
    }

    public void destroyAll() {
        for (BridgeManager m : managers.values()) {
            m.destory(); // vendor's spelling
        }
        // Clearing after destroying means later Activity results reach no old manager; the host
        // itself stays usable, and new invokes add fresh managers.
        managers.clear();
    }

    /**
     * Per-call JS callback that holds the context weakly, so a pending KNB reply does not keep a
     * finished RecceContextHost alive.
     */
    public static final class CallbackListener implements JsCallback {
        public final WeakReference<RecceContextHost> contextRef;
        public final int eventId;
        public final String callbackId;
        public final boolean isContinuous;
        @Nullable public final BridgeCallback callback;

        public CallbackListener(
                RecceContextHost recceContext,
                int eventId,
                String callbackId,
                @Nullable BridgeCallback callback,
                boolean isContinuous) {
            this.contextRef = new WeakReference<>(recceContext);
            this.eventId = eventId;
            this.callbackId = callbackId;
            this.isContinuous = isContinuous;
            this.callback = callback;
        }

        @Override
        public void jsCallback(JSONObject result) {
            final String callbackId = this.callbackId;
            if (result == null) {
                return;
            }
            try {
                // Defaults are filled only where absent: errorCode "0", knbExtra "", and titansx
                // copied from TitansX. Example: {"TitansX":"v"} gains errorCode "0", knbExtra ""
                // and titansx "v".
                if (!result.has("errorCode")) {
                    result.put("errorCode", "0");
                }
                if (!result.has("knbExtra")) {
                    result.put("knbExtra", "");
                }
                if (!result.has("titansx") && result.has("TitansX")) {
                    result.put("titansx", result.optString("TitansX"));
                }
            } catch (JSONException ignored) {
            }
            // One-shot calls complete the callback with each non-null reply. Continuous calls do
            // so only when status is not "action"; "action" replies are wrapped as
            // {"result":…,"callbackId":…} and sent as an event to the context, so the call can
            // keep reporting.
            if (!isContinuous) {
                if (callback != null) {
                    callback.onSuccess(result.toString());
                }
            } else {
                final String status = result.optString("status", "");
                if (!TextUtils.equals(status, "action")) {
                    if (callback != null) {
                        callback.onSuccess(result.toString());
                    }
                } else {
                    final JSONObject wrappedResult = new JSONObject();
                    try {
                        wrappedResult.put("result", result);
                        wrappedResult.put("callbackId", callbackId);
                    } catch (JSONException ignored) {
                    }
                    // If the context has been collected, the action event is dropped silently.
                    RecceContextHost recceContext = contextRef.get();
                    if (recceContext != null) {
                        TypedEvent event = Event2.create(eventId, callbackId, wrappedResult.toString());
                        RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchToHost(event);
                    }
                }
            }
        }
    }
}
