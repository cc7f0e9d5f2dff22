/*
 * Describes the touch-start event property with its dashed name, camel-case name and numeric
 * index; accept ignores the reader and only calls visitOnTouchStart on the visitor with the view.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.Prop;

public class OnTouchstart implements Prop {

    public static final String NAME = "on-touchstart";

    public static final String LOWER_CASE_NAME = "onTouchstart";

    public static final int INDEX_ID = 154;

    /**
     * Private so that instances come only from prop().
     */
    private OnTouchstart() {
    }

    public static Prop prop() {
        return new OnTouchstart();
    }


    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        visitor.visitOnTouchStart(view);
    }

}
