/*
 * Single-method hook; CanvasBridgeRenderer.e passes it the result map, possibly null.
 */
package com.meituan.android.canvas.data;

public interface MapCallback {
    void call(INFEMap obj);
}
