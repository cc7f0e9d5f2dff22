// Stands in for GCanvas's IGBridgeModule.ContextType (under the name the app imports it by): a
// canvas's 2D or 3D context, a() being the number the native renderer takes.
package com.taobao.gcanvas.bridges.spec.module;

public enum IGBridgeModule$ContextType {
    _2D(0), _3D(1);

    private final int value;

    IGBridgeModule$ContextType(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}
