package com.dianping.sdk.pike.service;

import com.meituan.android.recce.lottie.props.PropApplier;

/**
 * The minified build's name for the Lottie view's prop applier of index 3 (prop 1003); no file
 * shows which of the view's setters it calls.
 */
public final class PikeServiceHelper {
    private PikeServiceHelper() {
    }

    public static PropApplier create() {
        // The other props still apply: only setting this one fails.
        return (view, reader, setter) -> {
            throw new IllegalStateException("no prop applier for the Lottie view's prop 1003");
        };
    }
}
