// Stands in for GCanvas's GCanvasJNI, the calls into the native GCanvas renderer (not rebuilt here: no
// native library and no GL surface): no canvas takes a context, and render commands are dropped, so a
// canvas draws nothing.
package com.taobao.gcanvas;

public class GCanvasJNI {
    public static void setContextType(String canvasKey, int type, boolean reset) {
    }

    public static void render(String canvasKey, String command, int type) {
    }
}
