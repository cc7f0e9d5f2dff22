/*
 * Prop for the touchstart attribute, index 154, the first of the touch indexes; instances come
 * only from prop(), which builds a new one on each call.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

import com.meituan.android.recce.props.Prop;

public class Touchstart implements Prop {
    public static final String NAME = "touchstart";
    public static final String LOWER_CASE_NAME = "touchstart";
    public static final int INDEX_ID = 154;

    private Touchstart() {
    }

    public static Prop prop() {
        return new Touchstart();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // Nothing is read from binReader; only the view goes to visitOnTouchStart.
        visitor.visitOnTouchStart(view);
    }
}
