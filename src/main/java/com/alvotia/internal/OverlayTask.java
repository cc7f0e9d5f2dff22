package com.alvotia.internal;

import android.widget.FrameLayout;

import com.sankuai.waimai.daltavo.component.composite.b;

/**
 * run and setOverlayVisible cast the same target to different types, so each instance supports
 * only one of them.
 */
public final class OverlayTask implements DeferredTask {
    public final Object target;

    public OverlayTask(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        LocationProvider.completeWithNull((LocationCallback) this.target);
    }

    public void setOverlayVisible(boolean visible) {

        b component = (b) this.target;
        if (visible) {
            component.i();
            component.h();
        } else {
            // The overlay is cleared only when a view exists; j runs either way.
            if (component.getView() != null) {
                ((FrameLayout) component.getView()).getOverlay().clear();
            }
            component.j();
        }
    }
}
