/*
 * Each time the render state becomes RENDER_COMPLETE, broadcasts a header render-finished event
 * through EventCenter with an empty MachMap as payload. Other states are ignored.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.homepage.k3.model.MPRenderState;
import com.sankuai.waimai.daltavo.base.MachMap;

public final class K3RenderStateObserver implements Observer {
    public K3RenderStateObserver() {
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (((MPRenderState) obj) == MPRenderState.RENDER_COMPLETE) {
            EventCenter.notifyEvent("FBHomePageOperationHeaderRenderFinsh", new MachMap());
        }
    }
}
