/*
 * Thread modes for a native source, with codes 1 and 2; GeoJsonRenderSource uses RenderThread by
 * default.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

public enum SourceThreadMode {
    CustomThread(1),

    RenderThread(2);
    
    public final int value;

    SourceThreadMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
