/*
 * Exposes one build identifier constant; @Keep stops shrinking tools from removing or renaming the
 * class.
 */
package com.meituan.android.recce.props.gens;

import androidx.annotation.Keep;

@Keep
public class BuildNo {

    public static final String RUST_BUILD_NO = "165a766";
}
