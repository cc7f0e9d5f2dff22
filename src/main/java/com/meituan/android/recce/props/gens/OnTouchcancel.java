/*
 * Describes the touch-cancel event property with its dashed name, camel-case name and numeric
 * index; accept ignores the reader and only calls visitOnTouchCancel on the visitor with the view.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.Prop;

public class OnTouchcancel implements Prop {

    public static final String NAME = "on-touchcancel";

    public static final String LOWER_CASE_NAME = "onTouchcancel";

    public static final int INDEX_ID = 157;

    /**
     * Private so that instances come only from prop().
     */
    private OnTouchcancel() {
    }

    public static Prop prop() {
        return new OnTouchcancel();
    }


    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        visitor.visitOnTouchCancel(view);
    }

}
