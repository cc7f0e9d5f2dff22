/*
 * Responds to render state changes of a list-card layout bound by MTFPouchContainer. On success it
 * refreshes the container's plugins with an extras map and reports success through the container
 * callback. On failure it reports a RenderError, and on size-ready it does nothing. It reads the
 * container's layout, pluginManager and callback fields at each call, so it sees whatever bind or
 * onDestroy last left there, and it skips the layout and callback calls when those are null.
 */
package com.sankuai.clc.ad.pouch.flexbox.view;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.sankuai.clc.ad.pouch.core.model.error.RenderError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MTF列表渲染状态回调
 */
public final class ListRenderStateListener implements DynamicController.StateListener {

    /**
     * Container whose layout, pluginManager and callback fields are read on every state change;
     * bind passes itself here.
     */
    public final MTFPouchContainer container;

    public ListRenderStateListener(MTFPouchContainer view) {
        container = view;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState state) {
        if (state == DynamicLayoutState.SUCCESS) {
            // Raw map that carries an empty list under the "plugin" key into refreshPlugins.
            HashMap extras = new HashMap();
            extras.put("plugin", new ArrayList<>());
            container.pluginManager.refreshPlugins(extras);
            // 渲染结束后不再监听状态
            if (container.layout != null) {
                container.layout.setStateListener(this);
            }

            // A null callback skips the success report; the plugin refresh above still runs.
            if (container.callback != null) {
                container.callback.reportSuccess();
            }
        } else if (state == DynamicLayoutState.FAIL) {
            if (container.layout != null) {
                container.layout.setStateListener(this);
            }

            if (container.callback != null) {
                container.callback.reportError(new RenderError("MTF渲染失败"));
            }
        } else if (state == DynamicLayoutState.LAYOUT_SIZE_READY) {

            // 前端渲染的容器view通知可以渲染view了

        }
    }
}
