/*
 * Owns one canvas's paint state and command table; release nulls both and clears the command map,
 * so the holder can't be used afterward.
 */
package com.meituan.msi.api.component.canvas;

import java.util.HashMap;

public final class CanvasHolder {

    public CanvasPaints state = new CanvasPaints();

    public CanvasJsBridge commands = new CanvasJsBridge();

    public CanvasHolder(CanvasContext canvasContext) {
    }

    public final void release() {
        state = null;
        ((HashMap) commands.handler).clear();
        commands = null;
    }
}
