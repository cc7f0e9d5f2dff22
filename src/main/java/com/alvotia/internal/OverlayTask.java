/*
 * Wraps one target object used by two unrelated entry points. run treats it as a LocationCallback
 * and completes it with null through LocationProvider. setOverlayVisible treats it as an
 * OverlayComponent and shows or clears its overlay.
 */
package com.alvotia.internal;

import android.widget.FrameLayout;

import com.sankuai.waimai.machpro.component.composite.OverlayComponent;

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

        OverlayComponent component = (OverlayComponent) this.target;
        // Showing the overlay refreshes it first and applies the constraints after.
        if (visible) {
            component.updateOverlay();
            component.applyConstraints();
        } else {
            // The overlay is cleared only when a view exists; the constraint listeners are cleared either way.
            if (component.getView() != null) {
                ((FrameLayout) component.getView()).getOverlay().clear();
            }
            component.clearConstraintListeners();
        }
    }
}
