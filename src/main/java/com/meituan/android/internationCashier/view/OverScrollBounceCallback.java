package com.meituan.android.internationCashier.view;

import com.meituan.android.internationCashier.view.overscroll.OverScrollHandler;

/**
 * Keeps a pull of the pay scroller within the component's "bouncesOffset" on either side of rest.
 */
public final class OverScrollBounceCallback implements OverScrollHandler.EndCallback {
    public final GlobalPayScrollComponent component;

    public OverScrollBounceCallback(GlobalPayScrollComponent component) {
        this.component = component;
    }

    @Override
    public float onOverScrollMove(float offset) {
        float limit = component.bouncesOffset;
        return Math.max(-limit, Math.min(limit, offset));
    }
}
