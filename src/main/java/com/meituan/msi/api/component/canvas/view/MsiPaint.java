package com.meituan.msi.api.component.canvas.view;

import android.graphics.Paint;

/**
 * A paint of the canvas component; the canvas commands set its style, width and colour.
 */
public class MsiPaint extends Paint {

    public MsiPaint() {
        super();
    }
}
