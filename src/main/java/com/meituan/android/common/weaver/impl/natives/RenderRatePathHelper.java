/*
 * Adapts PagePathHelper's switches to a render-rate check: settings are keyed by the event's
 * pageName, mrn and msc pages count as special paths, IME adjust-pan correction is always on, and
 * the virtual-node switch is consulted only when featureAdaptSelfRender is enabled and is 0
 * otherwise.
 */
package com.meituan.android.common.weaver.impl.natives;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

public class RenderRatePathHelper extends PagePathHelper {

    private FFPStartEvent event;

    public RenderRatePathHelper(@NonNull FFPStartEvent event) {
        super(event.activity);
        this.event = event;
    }

    /**
     * 渲染率默认开启
     */
    @Override
    public int correctImeAdjustPan() {
        return 1;
    }

    @Override
    public int detectVirtualNodeAB() {
        int abSwitch = 0;
        if (RemoteConfig.sConfig.featureAdaptSelfRender()) {
            abSwitch = super.detectVirtualNodeAB();
        }
        return abSwitch;
    }

    @Override
    public String getConfigPagePath() {
        return event.pageName;
    }

    @Override
    public boolean hasSpecialPagePath() {
        return "mrn".equals(event.techStack) || "msc".equals(event.techStack);
    }
}
