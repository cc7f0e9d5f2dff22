package com.meituan.android.recce.props;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.gens.PropVisitor;

/**
 * One prop of the page's binary props: reads its value, if it has one, from the reader and hands
 * it to the visitor's method for that prop.
 */
public interface Prop {

    void accept(View view, BinReader binReader, PropVisitor visitor);
}
