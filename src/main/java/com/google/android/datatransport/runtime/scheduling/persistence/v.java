// The Mach canvas component's side of its renderer, which the minified build put under this
// transport name: the component's context (b), a helper for the maps the renderer hands back to
// the page (d), and the component's canvas view, null until the view is created (e).
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;

import com.meituan.android.canvas.view.CanvasView;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.globalpay.canvas.WMBCanvasComponent;

public final class v {
    private final WMBCanvasComponent component;

    public v(WMBCanvasComponent component) {
        this.component = component;
    }

    public final Context b() {
        return WMBCanvasComponent.machContextOf(component).getContext();
    }

    public final CanvasHelper d() {
        return new CanvasHelper();
    }

    public final CanvasView e() {
        return component.canvasView;
    }
}
