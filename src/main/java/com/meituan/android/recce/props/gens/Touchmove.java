/*
 * Prop for the touchmove attribute, index 156; instances come only from prop(), and accept hands
 * the view to visitOnTouchMove.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

import com.meituan.android.recce.props.Prop;

public class Touchmove implements Prop {
    public static final String NAME = "touchmove";
    public static final String LOWER_CASE_NAME = "touchmove";
    public static final int INDEX_ID = 156;

    private Touchmove() {
    }

    public static Prop prop() {
        return new Touchmove();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // The binReader argument is never consulted, so this prop carries no encoded value.
        visitor.visitOnTouchMove(view);
    }
}
