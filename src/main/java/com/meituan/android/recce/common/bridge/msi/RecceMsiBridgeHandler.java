/*
 * Routes Recce page calls into an MSI engine and routes MSI events back to the page as Event2
 * events. handleAccessible records the caller id and path under a subscription key. It answers the
 * four lifecycle events itself and sends everything else through callMsi, which builds the engine
 * on first use. MsiEventDispatcher, installed into that engine, walks every recorded id. It either
 * delivers onPublish payloads to the paths stored under the matching key or forwards the raw event
 * to the host's event dispatcher. The page context is held weakly, so each path stops early once
 * the context is gone.
 */
package com.meituan.android.recce.common.bridge.msi;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.events.Event2;
import com.meituan.android.recce.events.RecceAppEventDispatcher;
import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.bean.ApiRequest;
import com.meituan.msi.dispather.EventDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recce 与 MSI 的对接入口：
 *
 * <ul>
 *     <li>RecceMsiBridgeHandler 负责管理 Recce 页面内的对接请求调用</li>
 *     <li>MsiActivityHost 负责桥接 MSI 与 Android 及其对应容器</li>
 * </ul>
 *
 */
public final class RecceMsiBridgeHandler {

    /**
     * 原生与 MSI 交互时的 Activity 页面宿主
     */
    public final MsiActivityHost msiBridge;

    /**
     * Recce 页面容器上下文
     */
    public final WeakReference<RecceContextHost> contextRef;
    /**
     * Ids of every caller that passed the context check in handleAccessible, for any operation;
     * the MSI dispatcher fans each event out once per id.
     */
    public final CopyOnWriteArraySet<Integer> subscribers;
    /**
     * Maps a key from buildSubscriptionKey to the paths subscribed under it; a path may appear
     * more than once, and a key is dropped when its list empties.
     */
    public final ConcurrentHashMap<String, List<String>> subscriptions;

    /**
     * MSI Engine
     */
    public ApiPortal msiEngine;

    /**
     * @param host 物料运行容器上下文对象
     */
    public RecceMsiBridgeHandler(RecceContextHost host) {
        // Passes a null activity, so this constructor registers no host and adds no visibility or
        // lifecycle listener.
        this(null, host);
    }

    /**
     * @param activity 本地容器页面
     * @param host     物料运行容器上下文对象
     */
    public RecceMsiBridgeHandler(final Activity activity, RecceContextHost host) {
        subscribers = new CopyOnWriteArraySet<>();
        subscriptions = new ConcurrentHashMap<>();


        contextRef = new WeakReference<>(host);

        MsiActivityHost bridge;
        // Reuses the MsiActivityHost already found for this activity, so handlers on one activity
        // share it; otherwise a new one is created.
        if ((bridge = MsiActivityHost.find(activity)) == null) {
            bridge = new MsiActivityHost(activity);
        }
        msiBridge = bridge;

        // Registration and listeners need a real activity; without them this class calls only
        // onCreate on the engine lifecycle.
        if (activity != null) {
            msiBridge.register(host, this);
            host.addVisibilityListener(activity, msiBridge);
            host.addMsiLifecycleListener(activity, new LifecycleListener());
        }
    }

    /**
     * Wraps data as {"data": data, "code": 200, "msg": ""}; for example wrapResult("") is the
     * reply used for lifecycle subscriptions handled locally. A JSONException is swallowed,
     * leaving whatever keys were already put.
     */
    public static String wrapResult(Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", data);
            result.put("code", 200);
            result.put("msg", "");
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    /**
     * Returns "" and reports failure when the page context is gone. Otherwise it sends an MSI
     * request and returns its synchronous result, or returns "" when a callback is given and the
     * result arrives through it.
     */
    public final String callMsi(String id, String data, String scope, final MsiCallbackAdapter callback) {
        final RecceContextHost context = contextRef.get();
        if (context == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }

        // The engine is built lazily on the first call, and onCreate runs once per handler;
        // lifecycle callbacks before this point are skipped.
        if (msiEngine == null) {
            ApiPortal.Builder builder = new ApiPortal.Builder();
            builder.setContainerInfoProvider(new ContainerInfoProvider());
            builder.setHostContext(msiBridge);
            builder.setEventDispatcher(new MsiEventDispatcher());
            msiEngine = builder.build();
            msiEngine.getLifecycle().onCreate();
        }

        // data is inserted verbatim as the args value, so it must already be JSON text. For
        // example, id "foo", data {"a":1} and scope "s" give
        // {"name":"foo","args":{"a":1},"scope":"s"}. This whole string is set as the API name.
        String message = "{\"name\":\"" + id + "\",\"args\":" + data + ",\"scope\":\"" + scope + "\"}";
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setApiName(message);
        builder.setTimestamp(System.currentTimeMillis());
        ApiRequest msg = builder.build();
        if (callback != null) {
            msiEngine.invokeAsync(msg, callback);
            return "";
        } else {
            return msiEngine.invokeSync(msg);
        }
    }

    /**
     * Dispatches one page request by operateId. subscribe and unsubscribe keep the subscription
     * map in step, getPageResult fails, and any other name goes straight to callMsi with operateId
     * as the MSI name.
     */
    public final String handleAccessible(final int id, String operateId, String data, String path, String scope, final MsiCallbackAdapter callback) {
        if (contextRef == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }
        final RecceContextHost context = contextRef.get();
        if (context == null) {
            if (callback != null) {
                callback.onFail("RecceContext is null");
            }
            return "";
        }

        // Every call that gets this far adds the id, not only subscribes, and nothing in this
        // class removes it.
        subscribers.add(id);

        if (TextUtils.equals(operateId, "subscribe")) {
            JSONObject jsonObject;
            try {
                // Invalid JSON falls back to an empty object, which gives eventName "" and scope
                // "default" in the key.
                jsonObject = new JSONObject(data);
            } catch (JSONException ignored) {
                jsonObject = new JSONObject();
            }

            String subscriptionKey = buildSubscriptionKey(id, jsonObject);

            List<String> subscribedPaths = subscriptions.get(subscriptionKey);
            if (subscribedPaths == null) {
                subscribedPaths = new ArrayList<>();
                subscriptions.put(subscriptionKey, subscribedPaths);
            }
            // Duplicates are kept, so subscribing the same path twice needs two unsubscribes to
            // clear it.
            subscribedPaths.add(path);

            try {
                // Lifecycle events are answered here with a success reply and never reach MSI.
                // data is parsed again here; if it is not JSON, the exception skips this branch
                // and the request goes to MSI.
                if (isLifecycleEvent(new JSONObject(data).optString("eventName"))) {
                    String apState = wrapResult("");

                    if (callback != null) {
                        callback.onSuccess(apState);
                    }
                    return apState;
                }

            } catch (JSONException ignored) {

            }
            return callMsi(operateId, data, scope, callback);

        } else if (TextUtils.equals(operateId, "unsubscribe")) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException ignored) {
                jsonObject = new JSONObject();
            }

            String subscribeKey = buildSubscriptionKey(id, jsonObject);
            List<String> subscribedPaths = subscriptions.get(subscribeKey);

            // Removes a single occurrence of path, and removes the key once its last path is gone,
            // so empty lists do not stay in the map.
            if (subscribedPaths != null && subscribedPaths.contains(path)) {
                subscribedPaths.remove(path);
                if (subscribedPaths.isEmpty()) {
                    subscriptions.remove(subscribeKey);
                }
            }

            try {
                if (isLifecycleEvent(new JSONObject(data).optString("eventName"))) {
                    String apState = wrapResult("");

                    if (callback != null) {
                        callback.onSuccess(apState);
                    }
                    return apState;
                }
            } catch (JSONException ignored) {
            }
            return callMsi(operateId, data, scope, callback);

        } else if (TextUtils.equals(operateId, "getPageResult")) {
            // No page result is produced here. The callback gets a failure whose message depends
            // on whether the context is still alive, and "" is returned.
            if (contextRef.get() == null) {
                if (callback != null) {
                    callback.onFail("RecceContext is null");
                }
            } else if (callback != null) {
                callback.onFail("result data is null");
            }
            return "";

        } else {
            return callMsi(operateId, data, scope, callback);
        }
    }

    /**
     * True only for the exact lowercase names appear, disappear, background and foreground.
     */
    public static boolean isLifecycleEvent(String eventName) {
        return TextUtils.equals(eventName, "appear")
                || TextUtils.equals(eventName, "disappear")
                || TextUtils.equals(eventName, "background")
                || TextUtils.equals(eventName, "foreground");
    }

    /**
     * Lifecycle events with a live host are keyed by the bridge's activity, so the same event on
     * two pages stays apart; all other events are keyed by scope. For example, id 3 with
     * {"eventName":"pay"} gives "default_pay_3", and an explicit empty scope gives "_pay_3".
     */
    public final String buildSubscriptionKey(int id, JSONObject jsonObject) {
        if (contextRef == null) {
            return "";
        }

        RecceContextHost host = contextRef.get();
        String eventName = jsonObject.optString("eventName", "");
        String scope = jsonObject.optString("scope", "default");

        if (isLifecycleEvent(eventName) && host != null) {
            return msiBridge.getActivity() + "_" + eventName + "_" + id;

        } else {
            String realScope;
            if (TextUtils.isEmpty(scope)) {
                realScope = "";
            } else {
                realScope = scope;
            }
            return realScope + "_" + eventName + "_" + id;
        }
    }

    public final CopyOnWriteArraySet<Integer> getSubscribers() {
        return subscribers;
    }

    /**
     * Here path is a subscription key from buildSubscriptionKey. An Event2 is sent for each stored
     * path with the same id and data. Nothing is sent if the key is unknown or any link from the
     * context to the event dispatcher is missing.
     */
    public final void dispatchSubscribedEvent(int id, String path, String data) {
        List<String> paths = subscriptions.get(path);
        if (paths != null) {
            if (contextRef == null) {
                return;
            }
            RecceContextHost host = contextRef.get();
            if (host == null) {
                return;
            }

            RecceUIManagerModule uiManager = host.getUIManagerModule();
            if (uiManager == null) {
                return;
            }
            RecceAppEventDispatcher eventDispatcher = uiManager.getEventDispatcher();
            if (eventDispatcher == null) {
                return;
            }
            for (String path2 : paths) {
                Event2 event = Event2.create(id, path2, data);
                eventDispatcher.dispatchToHost(event);
            }
        }
    }

    /**
     * MSI Activity 生命周期监听器
     */
    public final class LifecycleListener extends RecceLifecycleAdapter {

        /**
         * Pause, resume and destroy reach the engine only after callMsi has built it; earlier
         * callbacks are dropped.
         */
        @Override
        public final void onActivityPaused(@NonNull Activity activity) {
            super.onActivityPaused(activity);
            if (msiEngine != null) {
                msiEngine.getLifecycle().onPause();
            }
        }

        @Override
        public final void onActivityResumed(@NonNull Activity activity) {
            super.onActivityResumed(activity);
            if (msiEngine != null) {
                msiEngine.getLifecycle().onResume();
            }
        }

        @Override
        public final void onActivityDestroyed(@NonNull Activity activity) {
            super.onActivityDestroyed(activity);
            if (msiEngine != null) {
                msiEngine.getLifecycle().onDestroy();
            }
        }
    }

    /**
     * MSI Event 事件分发
     */
    public final class MsiEventDispatcher implements EventDispatcher {

        /**
         * The engine calls this for each event, and the loop runs once per recorded subscriber id.
         */
        @Override
        public final void dispatch(EventType eventType, String msiName, String input, BroadcastEvent event) {
            for (Integer id : subscribers) {
                if (id == null) {
                    continue;
                }
                // A malformed onPublish input only skips the current id; the loop goes on with the
                // next one.
                try {
                    // For onPublish, the eventName and scope in the data object rebuild the key,
                    // and the whole input goes to the paths under it. Other events go to the host
                    // with msiName as the path.
                    if (TextUtils.equals(msiName, "onPublish")) {
                        JSONObject jsonObject = new JSONObject(input);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String subscribeName = buildSubscriptionKey(id, data);
                            dispatchSubscribedEvent(id, subscribeName, input);
                        }
                    } else {
                        if (contextRef == null) {
                            continue;
                        }

                        RecceContextHost host = contextRef.get();
                        if (host == null) {
                            continue;
                        }
                        RecceUIManagerModule uiManager = host.getUIManagerModule();
                        if (uiManager == null) {
                            continue;
                        }
                        RecceAppEventDispatcher eventDispatcher = uiManager.getEventDispatcher();
                        if (eventDispatcher == null) {
                            continue;
                        }
                        Event2 event2 = Event2.create(id, msiName, input);
                        eventDispatcher.dispatchToHost(event2);
                    }

                } catch (JSONException ignored) {
                }
            }
        }

        @Override
        public final void dispatchInner(String msiName, String input) {
            // Nothing
        }
    }

}
