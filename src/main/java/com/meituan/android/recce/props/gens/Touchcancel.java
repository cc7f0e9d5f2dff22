/*
 * Prop for the touchcancel attribute, index 157, the last of the touch indexes 154 to 157;
 * instances come only from prop(), and accept forwards the view to visitOnTouchCancel.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

import com.meituan.android.recce.props.Prop;

public class Touchcancel implements Prop {
    public static final String NAME = "touchcancel";
    public static final String LOWER_CASE_NAME = "touchcancel";
    public static final int INDEX_ID = 157;

    private Touchcancel() {
    }

    public static Prop prop() {
        return new Touchcancel();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // No value is read from binReader.
        visitor.visitOnTouchCancel(view);
    }
}
