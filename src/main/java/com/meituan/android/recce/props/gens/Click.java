/*
 * Prop for the click attribute, index 152; the private constructor means instances come only from
 * prop(), which builds a new one on each call.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

import com.meituan.android.recce.props.Prop;

public class Click implements Prop {
    public static final String NAME = "click";
    public static final String LOWER_CASE_NAME = "click";
    public static final int INDEX_ID = 152;

    private Click() {
    }

    public static Prop prop() {
        return new Click();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // Nothing is read from binReader; only the view goes to the visitor's visitOnClick.
        visitor.visitOnClick(view);
    }
}
