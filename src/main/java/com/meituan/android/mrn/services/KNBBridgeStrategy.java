/*
 * Forwards bridge calls from MRN screens to KNB, building a new BridgeManager for every call after
 * making sure the pending KNB init callback has run. Each manager is stored with the request that
 * serves as its CommonJsHost, in a list per Activity, so that onActivityResult can later pass a
 * result to every manager created for that Activity. The map, the lifecycle listener and the
 * hasRegistered flag are static and shared by all callers. Both methods touch the map only while
 * holding the class lock.
 */
package com.meituan.android.mrn.services;

import android.app.Activity;
import android.content.Intent;

import androidx.camera.camera2.internal.j2;
import androidx.core.util.Pair;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.utils.LoganLogUtils;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

@Deprecated
public final class KNBBridgeStrategy {
    /**
     * Keys are held weakly. Each list holds the manager and its request for every bridge call made
     * from that Activity, in call order.
     */
    public static final WeakHashMap<Activity, List<Pair<BridgeManager, CommonJsHost>>> activityBridges;

    /**
     * Created inactive here. invokeBridge re-creates it the same way if it is null when first
     * registration happens.
     */
    public static ActivityLifecycleListener lifecycleListener;

    /**
     * Set to true on the first invokeBridge call, which gates the one-time init attempt and
     * lifecycle registration below.
     */
    public static boolean hasRegistered = false;

    static {
        synchronized (KNBBridgeStrategy.class) {
            activityBridges = new WeakHashMap<>();
        }
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        listener.active = false;
        lifecycleListener = listener;
    }

    public static void invokeBridge(Activity activity, ReactApplicationContext reactContext,
                                    String method, String params, String callbackId,
                                    final Callback callback, boolean useMsgManager) {
        // Both messages only feed the warning logs below. errorMsg carries method, params and
        // callbackId, so a missing init callback can be traced to the call that hit it.
        String errorMsg = j2.a(new StringBuilder()
                .append("g")
                .append(".invoke: getInitCallback null, method:")
                .append(method)
                .append(" params:")
                .append(params), " callbackId:", callbackId, " ");
        String successMsg = "g".concat(".invoke: KNBBridge init success,");
        // With no JSB performer set, the pending init callback is run with this Activity and then
        // cleared, so a later call cannot run it a second time.
        if (BridgeManager.getJSBPerformer() == null) {
            KNBInitCallback initCallback = KNBWebManager.getInitCallback();
            if (initCallback != null) {
                LoganLogUtils.logWarn("[KNBBridgeStrategy@invoke]", successMsg + " hasRegistered:" + hasRegistered);
                initCallback.init(activity);
                KNBWebManager.setInitCallback(null);
            } else {
                LoganLogUtils.logWarn("[KNBBridgeStrategy@invoke]", errorMsg + " hasRegistered:" + hasRegistered);
            }
        }
        // First call only: retries the init callback and registers the lifecycle listener. If the
        // block above already ran and cleared the callback, this branch only logs errorMsg.
        if (!hasRegistered) {
            hasRegistered = true;
            KNBInitCallback initCallback = KNBWebManager.getInitCallback();
            if (initCallback != null) {
                LoganLogUtils.logWarn("[KNBBridgeStrategy@invoke]", successMsg + " hasRegistered:" + hasRegistered);
                initCallback.init(activity);
                KNBWebManager.setInitCallback(null);
            } else {
                LoganLogUtils.logWarn("[KNBBridgeStrategy@invoke]", errorMsg + " hasRegistered:" + hasRegistered);
            }
            if (lifecycleListener == null) {
                ActivityLifecycleListener listener = new ActivityLifecycleListener();
                listener.active = false;
                lifecycleListener = listener;
            }
            // Registering on the Application, not the Activity, means the listener receives
            // lifecycle callbacks for every Activity from then on.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
        }
        // The request is kept beside the manager as its CommonJsHost. The invoke callback is given
        // the JS Callback and the call details for routing the result back.
        BridgeRequest bridgeRequest = new BridgeRequest(activity, method, params, callbackId);
        BridgeInvokeCallback invokeCallback = new BridgeInvokeCallback(
                callback, reactContext, method, params, callbackId, useMsgManager
        );
        BridgeManager bridgeManager = new BridgeManager(bridgeRequest, invokeCallback);
        bridgeManager.invoke(method, params, callbackId, JsHandler.Source.MRN);
        synchronized (KNBBridgeStrategy.class) {
            // The first call for an Activity creates its list and later calls append to it, so one
            // Activity may accumulate many managers.
            if (!activityBridges.containsKey(activity)) {
                activityBridges.put(activity, new ArrayList<Pair<BridgeManager, CommonJsHost>>());
            }
            Pair<BridgeManager, CommonJsHost> pair = Pair.create(bridgeManager, bridgeRequest);
            activityBridges.get(activity).add(pair);
        }
    }

    /**
     * Passes the result to each non-null manager recorded for the Activity, in the order the calls
     * were made. An Activity with no recorded calls is ignored.
     */
    public static synchronized void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityBridges == null) {
            return;
        }
        synchronized (activityBridges) {
            if (activityBridges.containsKey(activity)) {
                List<Pair<BridgeManager, CommonJsHost>> bridges = activityBridges.get(activity);
                for (Pair<BridgeManager, CommonJsHost> pair : bridges) {
                    BridgeManager manager = pair.first;
                    if (manager == null) {
                        continue;
                    }
                    manager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Pairs a JS Callback with a label. Both are fixed at construction.
     */
    public static final class CallbackHolder {
        public final Callback callback;
        public final String label;

        public CallbackHolder(String label, Callback callback) {
            this.callback = callback;
            this.label = label;
        }
    }
}
