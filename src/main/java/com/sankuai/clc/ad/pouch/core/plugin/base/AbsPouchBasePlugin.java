/*
 * Defines the plugin contract: abstract callbacks for container visibility, events, destroy, page
 * visibility and scrolling, plus no-op defaults for report data, reset and init. The manager calls
 * setPluginParams and setExtraParams before init, so subclasses can rely on both in init.
 */
package com.sankuai.clc.ad.pouch.core.plugin.base;

import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.clc.ad.pouch.core.model.RenderContext;

import java.util.HashMap;
import java.util.Map;

@Keep
public abstract class AbsPouchBasePlugin {

    protected RenderContext pluginParams;
    /**
     * setExtraParams merges into this map, so later keys overwrite earlier ones, and resetPlugin
     * here does not clear it.
     */
    public Map<String, Object> extraParams = new HashMap();

    public abstract void containerFromInvisibleToVisible();

    public abstract void containerFromVisibleToInvisible();

    public abstract void onReceiveEvent(String eventName, Map<String, Object> data);

    public abstract void onDestroy();

    public abstract void pageAppear();

    public abstract void pageDisappear();

    public abstract void onScrollViewScroll(Rect point);

    public void appendReportData(Map<String, Object> data) {
    }

    public void resetPlugin() {
    }

    public void setExtraParams(Map<String, Object> params) {
        // Null or empty params leave the map unchanged.
        if (params != null && !params.isEmpty()) {
            this.extraParams.putAll(params);
        }
    }

    public void init() {
    }

    public void setPluginParams(@NonNull RenderContext params) {
        this.pluginParams = params;
    }
}
