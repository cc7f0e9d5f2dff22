/*
 * Contract for a handler that reads one property value from a BinReader and applies it to a view.
 */
package com.meituan.android.recce.lottie.props;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;

public interface PropApplier {
    void apply(View view, BinReader reader, ViewPropSetter setter);
}
