/*
 * Turns the manager's container visibility notices into "containerAppear" and "containerDisappear"
 * events, dispatched on the container view as "clcad-container-life-cycle" with the config
 * attributes as params. The containerVisible flag drops repeated notices so that appear and
 * disappear alternate. onDestroy sends a last disappear if the container was visible.
 */
package com.sankuai.clc.ad.pouch.core.plugin.common;

import android.graphics.Rect;
import android.util.ArrayMap;

import com.sankuai.clc.ad.pouch.core.model.PouchState;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer;

import java.util.Map;

public class PouchContainerLifeCyclePlugin extends AbsPouchBasePlugin {
    /**
     * Starts false, so a first invisible notice sends nothing and a first visible notice sends
     * containerAppear.
     */
    public boolean containerVisible = false;

    public final void containerFromInvisibleToVisible() {
        if (!containerVisible) {
            sendLifeCycleEvent("containerAppear");
            containerVisible = true;
        }
    }

    public final void containerFromVisibleToInvisible() {
        if (containerVisible) {
            sendLifeCycleEvent("containerDisappear");
            containerVisible = false;
        }
    }

    public final void onReceiveEvent(String eventName, Map<String, Object> data) {
    }

    public final void onDestroy() {
        if (containerVisible) {
            sendLifeCycleEvent("containerDisappear");
            containerVisible = false;
        }
    }

    public final void pageAppear() {
    }

    public final void pageDisappear() {
    }

    public final void onScrollViewScroll(Rect point) {
    }

    public final void sendLifeCycleEvent(String event) {
        // Before setPluginParams runs, the event is dropped, but the callers still flip the flag.
        if (pluginParams != null) {
            Map map = new ArrayMap();
            map.put("event", event);
            PouchState config = pluginParams.config;
            if (config != null) {
                map.put("params", config.attributes);
            }
            // The cast assumes the render context's view is an MTFPouchContainer.
            MTFPouchContainer container = (MTFPouchContainer) pluginParams.view;
            container.dispatchEvent("clcad-container-life-cycle", map);
        }
    }
}
