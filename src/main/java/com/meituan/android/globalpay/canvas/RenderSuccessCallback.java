/*
 * Set as the CanvasView render callback. Each time it fires, it sends a renderSuccess event to JS
 * with no payload, ignoring the map it receives.
 */
package com.meituan.android.globalpay.canvas;

import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.canvas.data.MapCallback;

public final class RenderSuccessCallback implements MapCallback {
    public final WMBCanvasComponent component;

    public RenderSuccessCallback(WMBCanvasComponent component) {
        this.component = component;
    }

    @Override
    public final void call(INFEMap map) {
        component.dispatchEvent("renderSuccess", null);
    }
}
