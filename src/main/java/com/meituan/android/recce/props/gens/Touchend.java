/*
 * Prop for the touchend attribute, index 155, which sits between touchstart (154) and touchmove
 * (156); instances come only from prop().
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

import com.meituan.android.recce.props.Prop;

public class Touchend implements Prop {
    public static final String NAME = "touchend";
    public static final String LOWER_CASE_NAME = "touchend";
    public static final int INDEX_ID = 155;

    private Touchend() {
    }

    public static Prop prop() {
        return new Touchend();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // Nothing is read from binReader; only the view goes to visitOnTouchEnd.
        visitor.visitOnTouchEnd(view);
    }
}
