/*
 * Forwards effect notices from the config to the container view as "clcad-pouch-effect-event"
 * events. init registers an observer on pluginParams.config. Each change holding a Pair with a
 * non-empty event type becomes an event carrying its params map, or an empty map if there is none.
 * resetPlugin and onDestroy remove that same observer instance and clear the field. The remaining
 * callbacks do nothing.
 */
package com.sankuai.clc.ad.pouch.core.plugin.common;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.sankuai.clc.ad.pouch.core.model.PouchState;
import com.sankuai.clc.ad.pouch.core.model.RenderContext;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer;

import java.util.HashMap;
import java.util.Map;

public class PouchEffectEventPlugin extends AbsPouchBasePlugin {
    public Observer effectObserver;

    @Override
    public final void init() {
        super.init();
        // Kept in a field so that resetPlugin and onDestroy can remove this exact instance from
        // the config.
        Observer observer = effectObserver = new Observer() {
            @Override
            public final void onChanged(@Nullable Object o) {
                // Assumes the config delivers a Pair whose first value is a String and second a
                // Map; a null value or an empty type is ignored.
                Pair pair = (Pair) o;
                if (pair != null) {
                    String eventType = (String) pair.first;
                    if (!TextUtils.isEmpty(eventType)) {
                        Map params = (Map) pair.second;
                        sendEffectEvent(PouchEffectEventPlugin.this, eventType, params);
                    }
                }
            }
        };
        RenderContext pluginParams = this.pluginParams;
        // If pluginParams or its config is null, the observer is built but not registered, and the
        // same null checks later skip its removal.
        if (pluginParams != null) {
            PouchState config = pluginParams.config;
            if (config != null) {
                config.addListener(observer);
            }
        }
    }

    @Override
    public final void resetPlugin() {
        super.resetPlugin();
        Observer observer = effectObserver;
        if (observer != null) {
            RenderContext pluginParams = this.pluginParams;
            if (pluginParams != null) {
                PouchState config = pluginParams.config;
                if (config != null) {
                    config.removeListener(observer);
                }
            }
        }
        // Cleared even when nothing was removed, so a second reset or destroy does nothing.
        effectObserver = null;
    }

    @Override
    public final void onDestroy() {
        Observer observer = effectObserver;
        if (observer != null) {
            RenderContext pluginParams = this.pluginParams;
            if (pluginParams != null) {
                PouchState config = pluginParams.config;
                if (config != null) {
                    config.removeListener(observer);
                }
            }
        }
        effectObserver = null;
    }

    /**
     * Static, so the observer passes the outer plugin in explicitly; nothing is sent for an empty
     * event name or before pluginParams is set.
     */
    public static void sendEffectEvent(PouchEffectEventPlugin plugin, String event, Map params) {
        if (!TextUtils.isEmpty(event) && plugin.pluginParams != null) {
            Map map = new ArrayMap();
            map.put("event", event);
            // Null params become an empty map, so the dispatched event always has a params entry.
            if (params == null) {
                params = new HashMap();
            }
            map.put("params", params);
            MTFPouchContainer container = (MTFPouchContainer) plugin.pluginParams.view;
            container.dispatchEvent("clcad-pouch-effect-event", map);
        }
    }

    @Override
    public final void containerFromInvisibleToVisible() {
    }

    @Override
    public final void containerFromVisibleToInvisible() {
    }

    @Override
    public final void onReceiveEvent(String eventName, Map<String, Object> data) {
    }

    @Override
    public final void pageAppear() {
    }

    @Override
    public final void pageDisappear() {
    }

    @Override
    public final void onScrollViewScroll(Rect point) {
    }
}
