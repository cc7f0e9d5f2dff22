/*
 * Subclass of the GCanvas bridge module c that supplies a Context and RenderResponseCallback
 * through its b and c overrides and runs MapCallback results through e. Its static helpers forward
 * a canvas key straight to GCanvasJNI for drawing commands and the context type.
 */
package com.meituan.android.canvas.render;

import android.content.Context;

import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.canvas.data.MapCallback;
import com.meituan.android.canvas.util.CanvasLogger;
import com.taobao.gcanvas.GCanvasJNI;
import com.taobao.gcanvas.bridges.spec.module.IGBridgeModule$ContextType;
import com.taobao.gcanvas.bridges.spec.module.c;

public final class CanvasBridgeRenderer extends c<MapCallback> {
    public final Context context;
    public final RenderResponseCallback bridge;

    public CanvasBridgeRenderer(Context context, RenderResponseCallback bridge) {
        this.context = context;
        this.bridge = bridge;
        c = new com.taobao.gcanvas.adapters.img.impl.picasso.a_2();
    }

    @Override
    public final void e(Object obj, INFEMap map) {
        // An obj that is not a MapCallback throws ClassCastException here, outside the try; a null
        // obj does nothing.
        MapCallback mapCallback = (MapCallback) obj;
        if (mapCallback != null) {
            try {
                mapCallback.call(map);
                // The map is checked only after the callback returns; a map reporting an error is
                // logged at level 6.
                if (map != null && map.hasError()) {
                    map.getString("error");
                    CanvasLogger.log(6, "INFEBridge callback error: %s");
                }
            } catch (Exception ex) {
                // failures inside the callback are ignored
            }
        }
    }

    @Override
    public final Context b() {
        return this.context;
    }

    @Override
    public final RenderResponseCallback c() {
        return this.bridge;
    }

    public static void renderCommand(String command, String canvasKey) {
        // The command comes first here but second in the JNI call, and the last argument is always
        // 1.
        GCanvasJNI.render(canvasKey, command, 1);
    }

    public static void setContextType(String canvasKey, IGBridgeModule$ContextType type) {
        GCanvasJNI.setContextType(canvasKey, type.a(), false);
    }
}
