package com.meituan.msi.dispather;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;

/**
 * The container's channel for events to its front end. dispatch(EventType, ...) gets the event's
 * name, its JSON ({"name", "scope", "data"}) and the event itself; dispatchInner gets native-side
 * events, which never reach the front end.
 */
public interface EventDispatcher {
    void dispatch(EventType eventType, String eventName, String eventData, BroadcastEvent event);

    void dispatchInner(String eventName, String eventData);

    /**
     * Sends data as the event name of scope.
     */
    default void dispatch(Object data, String scope, String eventName) {
        BroadcastEvent event = new BroadcastEvent(eventName, scope, data);
        dispatch(EventType.EVENT, eventName, toJson(event), event);
    }

    default void dispatchEvent(Object data, String scope, String eventName) {
        dispatch(data, scope, eventName);
    }

    static String toJson(BroadcastEvent event) {
        JsonObject json = new JsonObject();
        json.addProperty("name", event.name);
        json.addProperty("scope", event.scope);
        json.add("data", event.data == null ? null : new Gson().toJsonTree(event.data));
        return json.toString();
    }
}
