/*
 * Mutable event passed through the dispatchers: an action name, the scope it originated in, a
 * context, optional data and view, and routing state. setListener records which dispatcher last
 * took the event and derives the current scope from that dispatcher's type. Subscribers are
 * filtered against that scope. The consumed flag selects asynchronous dispatch in
 * EventDispatcher.dispatch.
 */
package com.meituan.android.dynamiclayout.controller.event;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class Event2 {
    public interface Hook {

    }

    @NonNull
    public final EventScope originScope;
    @NonNull
    public final Context context;

    public String action;
    /**
     * Holds PAGE until setListener changes it.
     */
    public EventScope scope = EventScope.PAGE;
    public JSONObject data;
    public View view;
    public EventListener2 listener;
    public EventHookImpl hook;

    public boolean consumed = false;

    public Event2(String action, @NonNull EventScope originScope, @NonNull Context context) {
        this.action = action;
        this.originScope = originScope;
        this.context = context;
    }

    public String getAction() {
        return action;
    }

    /**
     * Sets the action to "NavigateTo", the name EventSDKListener subscribers are registered under.
     */
    public void redirectToNavigate() {
        this.action = "NavigateTo";
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public Object getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Hook getHook() {
        return hook;
    }

    @NonNull
    public EventScope getOriginScope() {
        return originScope;
    }

    public EventScope getScope() {
        return scope;
    }

    public void setHook(EventHookImpl hook) {
        this.hook = hook;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        this.consumed = true;
    }

    public void setListener(EventListener2 listener) {
        this.listener = listener;
        // Checked in this order: a PageEventDispatcher gives PAGE, any other EventDispatcher gives
        // MODULE, and anything else, including a group dispatcher or null, gives GLOBAL.
        if (listener instanceof PageEventDispatcher) {
            this.scope = EventScope.PAGE;
        } else if (listener instanceof EventDispatcher) {
            this.scope = EventScope.MODULE;
        } else {
            this.scope = EventScope.GLOBAL;
        }
    }

    public boolean isListener(EventListener2 lisenter) {
        return lisenter == this.listener;
    }

    public Event2 copy() {
        // Copies the action, origin scope and context, and shares the same data and view
        // references; the scope is back to PAGE, and the listener, hook and consumed flag are not
        // carried over.
        Event2 copy = new Event2(action, originScope, context);
        copy.data = data;
        copy.view = view;
        return copy;
    }

    @Override
    public String toString() {
        return "Event2{" +
                "action='" + action + '\'' +
                ", scope=" + originScope +
                ", data=" + data +
                ", extra=" + view +
                '}';
    }

}
