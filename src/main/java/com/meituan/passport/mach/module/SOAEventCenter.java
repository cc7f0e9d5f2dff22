/*
 * One static map from event name to callbacks is shared by every module instance, and each
 * instance also records in ownCallbacks the callbacks it added. subscribe adds to both, publish
 * walks the event's list and invokes each live callback, and unsubscribe and onJSContextDestroy
 * remove only this instance's callbacks from the shared lists. Copy-on-write lists let removal
 * happen while another thread iterates.
 */
package com.meituan.passport.mach.module;

import android.text.TextUtils;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event center of the sign-in pages: a page subscribes to an event by name, and an event that
 * any page posts reaches every page subscribed to it, its data passed on. A page's subscriptions
 * end with its JS context.
 */
public class SOAEventCenter extends MPModule {

    private static final Map<String, CopyOnWriteArrayList<MPJSCallBack>> SUBSCRIBERS = new ConcurrentHashMap<>();

    private final List<MPJSCallBack> ownCallbacks = new CopyOnWriteArrayList<>();

    public SOAEventCenter(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "subscribe")
    public void subscribe(String eventName, MPJSCallBack callback) {
        if (TextUtils.isEmpty(eventName) || callback == null) {
            return;
        }
        CopyOnWriteArrayList<MPJSCallBack> callbacks = SUBSCRIBERS.get(eventName);
        if (callbacks == null) {
            // putIfAbsent followed by get means two pages subscribing at once share one list
            // instead of one overwriting the other.
            SUBSCRIBERS.putIfAbsent(eventName, new CopyOnWriteArrayList<>());
            callbacks = SUBSCRIBERS.get(eventName);
        }
        callbacks.add(callback);
        ownCallbacks.add(callback);
    }

    /**
     * Ends this page's subscriptions to the event.
     */
    @JSMethod(methodName = "unsubscribe")
    public void unsubscribe(String eventName) {
        CopyOnWriteArrayList<MPJSCallBack> callbacks = TextUtils.isEmpty(eventName) ? null : SUBSCRIBERS.get(eventName);
        if (callbacks == null) {
            return;
        }
        for (MPJSCallBack callback : ownCallbacks) {
            // Only callbacks found in this event's list leave ownCallbacks, so callbacks held for
            // other events stay tracked.
            if (callbacks.remove(callback)) {
                ownCallbacks.remove(callback);
            }
        }
    }

    @JSMethod(methodName = "publish")
    public void publish(String eventName, MachMap data) {
        CopyOnWriteArrayList<MPJSCallBack> callbacks = TextUtils.isEmpty(eventName) ? null : SUBSCRIBERS.get(eventName);
        if (callbacks == null) {
            return;
        }
        List<MPJSCallBack> released = new ArrayList<>();
        for (MPJSCallBack callback : callbacks) {
            // Callbacks whose JS side is released are collected and removed after the loop instead
            // of being invoked.
            if (callback.isReleased()) {
                released.add(callback);
                continue;
            }
            // Each callback gets its own event map, though the data map inside is the same object
            // for all.
            MachMap event = new MachMap();
            event.put("eventName", eventName);
            event.put("data", data);
            callback.invoke(event);
        }
        callbacks.removeAll(released);
    }

    @Override
    public void onJSContextDestroy() {
        for (CopyOnWriteArrayList<MPJSCallBack> callbacks : SUBSCRIBERS.values()) {
            callbacks.removeAll(ownCallbacks);
        }
        ownCallbacks.clear();
    }
}
