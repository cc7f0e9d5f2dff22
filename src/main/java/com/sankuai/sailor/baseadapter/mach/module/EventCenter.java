package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The "EventCenter" module: pages subscribe to named events, and native code or another page
 * posts them. A page's subscriptions end when it unsubscribes or its JS context goes away.
 */
public class EventCenter extends MPModule {
    /**
     * Callbacks per event name, shared by every page. All access locks on this map.
     */
    private static final Map<String, List<MPJSCallBack>> subscribers = new HashMap<>();

    /**
     * The callbacks that this page subscribed, so they can be dropped with the page.
     */
    private final Map<String, MPJSCallBack> ownCallbacks = new HashMap<>();

    public EventCenter(MPContext context) {
        super(context);
    }

    /**
     * Hands params to the EventBus's receivers of eventName and to every page that subscribed to it;
     * an empty name reaches no one.
     */
    public static void notifyEvent(String eventName, com.sankuai.waimai.daltavo.base.MachMap params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Native receivers listen for the same event names on the EventBus (the home's order
        // status and locate listeners, the home pop); they take the map as MachPro's, which the
        // first commit's DaltaVo map is.
        EventBus.getInstance().dispatchEvent(params == null || params instanceof MachMap ? params : new MachMap(params), eventName);
        List<MPJSCallBack> callbacks;
        synchronized (subscribers) {
            List<MPJSCallBack> list = subscribers.get(eventName);
            if (list == null) {
                return;
            }
            callbacks = new ArrayList<>(list);
        }
        MachMap data = new MachMap();
        if (params != null) {
            data.putAll(params);
        }
        for (MPJSCallBack callback : callbacks) {
            if (!callback.isReleased()) {
                callback.invoke(data);
            }
        }
    }

    /**
     * A second subscription of this page to the same event replaces the first.
     */
    @JSMethod(methodName = "subscribe")
    public void subscribe(String eventName, MPJSCallBack callback) {
        if (TextUtils.isEmpty(eventName) || callback == null) {
            return;
        }
        synchronized (subscribers) {
            MPJSCallBack old = ownCallbacks.put(eventName, callback);
            List<MPJSCallBack> list = subscribers.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                subscribers.put(eventName, list);
            }
            if (old != null) {
                list.remove(old);
            }
            list.add(callback);
        }
    }

    @JSMethod(methodName = "unsubscribe")
    public void unsubscribe(String eventName) {
        synchronized (subscribers) {
            MPJSCallBack callback = ownCallbacks.remove(eventName);
            if (callback != null) {
                remove(eventName, callback);
            }
        }
    }

    @JSMethod(methodName = "publish")
    public void publish(String eventName, MachMap params) {
        notifyEvent(eventName, params);
    }

    @Override
    public void onJSContextDestroy() {
        super.onJSContextDestroy();
        synchronized (subscribers) {
            Iterator<Map.Entry<String, MPJSCallBack>> it = ownCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, MPJSCallBack> entry = it.next();
                remove(entry.getKey(), entry.getValue());
                it.remove();
            }
        }
    }

    private static void remove(String eventName, MPJSCallBack callback) {
        List<MPJSCallBack> list = subscribers.get(eventName);
        if (list != null) {
            list.remove(callback);
            if (list.isEmpty()) {
                subscribers.remove(eventName);
            }
        }
    }
}
