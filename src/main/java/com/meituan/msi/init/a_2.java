/*
 * Manages binding handlers kept in b by anchor and then by event type, creating them through
 * per-event-type factories kept in c. The constructor registers the pan, orientation and timing
 * factories. a binds by reusing or creating the handler for an anchor and event type, then passes
 * it the options, exit expression, list and callback. c asks one handler whether its anchor should
 * be dropped, d and e broadcast h and e to every handler, and b destroys them all and discards the
 * map, so a later bind starts a new one.
 */
package com.meituan.msi.init;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.bindingx.core.internal.i;
import com.alibaba.android.bindingx.core.internal.q;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.bindingx.ReactBindingXModule$Binding$Callback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

public final class a_2 {
    public HashMap a;
    /**
     * Map from anchor to a map from event type to handler; it is created on the first bind and set
     * back to null by b.
     */
    public HashMap b;
    /**
     * Map from event type to factory, filled through f; an event type can be bound only when a
     * factory is stored here.
     */
    public final HashMap c = new HashMap<>(8);
    /**
     * Environment passed to each factory as its target.
     */
    public final com.alibaba.android.bindingx.core.d d;

    public a_2(@NonNull com.alibaba.android.bindingx.core.d environment) {
        this.d = environment;
        f("pan", new a_2$a());
        f("orientation", new a_2$b());
        f("timing", new a_2$c());
    }

    /**
     * Returns the anchor the handler ended up bound under, or null when nothing was bound. An
     * empty event type, a null list from q.c, a null reactContext with no existing handler, no
     * factory, or onCreate returning false all give null.
     */
    public final String a(@Nullable ReactApplicationContext reactContext, @NonNull Map params,
            @NonNull ReactBindingXModule$Binding$Callback callback) {
        String eventType = q.d("eventType", params);
        String instanceId = q.d("instanceId", params);
        Object rawOptions = params.get("options");
        String result = null;
        Map<String, Object> options;
        // Options that are not a Map, or that fail the JSONObject and q.j conversion, are passed
        // on as null instead of stopping the bind.
        if (rawOptions != null && rawOptions instanceof Map) {
            try {
                options = q.j(new JSONObject((Map) rawOptions));
            } catch (Exception e) {
                options = null;
            }
        } else {
            options = null;
        }
        i exitExpression = q.b("exitExpression", params);
        String anchor = q.d("anchor", params);
        List<Map<String, Object>> list = q.c(params);
        if (!TextUtils.isEmpty(eventType) && list != null) {
            Map expressionMap;
            c anchorHandler;
            // An existing handler for this anchor and event type is reused directly, and the given
            // anchor is returned.
            if (this.b != null && !TextUtils.isEmpty(anchor) && (expressionMap = (Map) this.b.get(anchor)) != null) {
                anchorHandler = (c) expressionMap.get(eventType);
            } else {
                anchorHandler = null;
            }
            if (anchorHandler == null) {
                if (!TextUtils.isEmpty(eventType) && reactContext != null) {
                    if (TextUtils.isEmpty(anchor)) {
                        // Without an anchor, a random UUID becomes the new anchor, so later calls
                        // must use the returned value to reach this handler.
                        anchor = UUID.randomUUID().toString();
                    }
                    if (this.b == null) {
                        this.b = new HashMap<>();
                    }
                    if (this.a == null) {
                        this.a = new HashMap<>();
                    }
                    Map eventTypeMap = (Map) this.b.get(anchor);
                    c existingHandler;
                    if (eventTypeMap != null && (existingHandler = (c) eventTypeMap.get(eventType)) != null) {
                        existingHandler.a(eventType);
                        result = anchor;
                    } else {
                        if (eventTypeMap == null) {
                            eventTypeMap = new HashMap<>(4);
                            this.b.put(anchor, eventTypeMap);
                        }
                        HashMap factories = this.c;
                        com.alibaba.android.bindingx.core.d environment;
                        d factory;
                        c createdHandler;
                        // a new handler is built by the factory registered for this event type
                        if (!factories.isEmpty() && (environment = this.d) != null && (factory = (d) factories.get(eventType)) != null) {
                            createdHandler = (c) factory.a(reactContext, environment, new Object[]{null});
                        } else {
                            createdHandler = null;
                        }
                        if (createdHandler != null) {
                            createdHandler.toString();
                            createdHandler.f(instanceId);
                            createdHandler.g(anchor);
                            // The handler is stored only when onCreate accepts the anchor;
                            // otherwise it is dropped and result stays null.
                            if (createdHandler.onCreate(anchor)) {
                                createdHandler.a(eventType);
                                eventTypeMap.put(eventType, createdHandler);
                                result = anchor;
                            }
                        }
                    }
                }
                // After a successful create, the handler is read back from b under the returned
                // anchor, so the code below configures it the same way as a reused one.
                if (!TextUtils.isEmpty(result)) {
                    HashMap anchorMap = this.b;
                    if (anchorMap != null) {
                        Map treeMap = (Map) anchorMap.get(result);
                        if (treeMap != null) {
                            anchorHandler = (c) treeMap.get(eventType);
                        }
                    }
                }
            } else {
                result = anchor;
            }
            // The handler receives the event type, options, exit expression, list and callback; a
            // new handler gets this after a(eventType) was called on it.
            if (anchorHandler != null) {
                anchorHandler.c(eventType, options, exitExpression, list, callback);
                Objects.toString(exitExpression);
                list.toString();
            }
        } else {
            Objects.toString(list);
        }
        return result;
    }

    /**
     * Calls onDestroy on every stored handler, then clears and drops b. Any exception silently
     * ends the loop and, if thrown before the clear, leaves b in place.
     */
    public final void b() {
        HashMap anchorMap = this.b;
        if (anchorMap != null) {
            try {
                for (Map destroyMap : (Collection<Map>) anchorMap.values()) {
                    if (destroyMap != null && !destroyMap.isEmpty()) {
                        for (c bindingHandler : (Collection<c>) destroyMap.values()) {
                            if (bindingHandler != null) {
                                bindingHandler.onDestroy();
                            }
                        }
                    }
                }
                this.b.clear();
                this.b = null;
            } catch (Exception e) {
            }
        }
    }

    public final void c(@Nullable HashMap map) {
        if (map == null) {
            return;
        }
        String eventType = q.d("eventType", map);
        String source = q.d("source", map);
        // Both source and event type must be non-empty; source names the anchor to look under.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(eventType)) {
            HashMap anchorMap = this.b;
            if (anchorMap != null && !anchorMap.isEmpty()) {
                Map eventTypeMap = (Map) this.b.get(source);
                if (eventTypeMap != null && !eventTypeMap.isEmpty()) {
                    c bindingHandler = (c) eventTypeMap.get(eventType);
                    if (bindingHandler != null && bindingHandler.b(source, eventType)) {
                        // When the handler's b returns true, the whole anchor entry is removed,
                        // including the handlers for other event types under it.
                        this.b.remove(source);
                    }
                }
            }
        }
    }

    /**
     * Calls h on every handler; an exception from one handler is swallowed so the others still
     * run.
     */
    public final void d() {
        HashMap anchorMap = this.b;
        if (anchorMap == null) {
            return;
        }
        try {
            Iterator iterator = anchorMap.values().iterator();
            while (iterator.hasNext()) {
                for (c bindingHandler : (Collection<c>) ((Map) iterator.next()).values()) {
                    try {
                        bindingHandler.h();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Same walk as d, but calls e on every handler.
     */
    public final void e() {
        HashMap anchorMap = this.b;
        if (anchorMap == null) {
            return;
        }
        try {
            Iterator iterator = anchorMap.values().iterator();
            while (iterator.hasNext()) {
                for (c bindingHandler : (Collection<c>) ((Map) iterator.next()).values()) {
                    try {
                        bindingHandler.e();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Null or empty event types are ignored, and a repeated type replaces the earlier factory.
     */
    public final void f(String eventType, d<c, Context, com.alibaba.android.bindingx.core.d> factory) {
        if (!TextUtils.isEmpty(eventType)) {
            this.c.put(eventType, factory);
        }
    }

    /**
     * Factory contract: a_2 passes the React context, its environment as the target, and a
     * one-element array holding null as args.
     */
    public interface d<Type, ParamA, ParamB> {
        Object a(@NonNull Context context, @NonNull Object target, Object... args);
    }
}
