/*
 * Prop for the long-click attribute, index 153; instances come only from prop(), and accept
 * forwards the view to visitOnLongClick without reading binReader.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

import com.meituan.android.recce.props.Prop;

public class LongClick implements Prop {
    /**
     * Among the props shown, only this one has a NAME that differs from LOWER_CASE_NAME:
     * hyphenated here, camel case there.
     */
    public static final String NAME = "long-click";
    public static final String LOWER_CASE_NAME = "longClick";
    public static final int INDEX_ID = 153;

    private LongClick() {
    }

    public static Prop prop() {
        return new LongClick();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        visitor.visitOnLongClick(view);
    }
}
