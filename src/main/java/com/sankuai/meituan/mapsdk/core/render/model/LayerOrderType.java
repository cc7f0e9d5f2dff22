/*
 * Layer ordering codes passed as integers; SymbolUnder and SymbolAbove reuse the values 0 and 1 of
 * Auto and Order2D, so the codes do not map back to a single constant.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

public enum LayerOrderType {
    Auto(0), Order2D(1), Order3D(100), OrderSymbol(200), SymbolUnder(0), SymbolAbove(1);

    public final int value;

    LayerOrderType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
