package com.meituan.android.mrn.component.list.turbo;

import com.meituan.android.recce.lottie.props.PropApplier;

/**
 * The minified build's name for the Lottie view's prop applier of index 2 (prop 1002); no file
 * shows which of the view's setters it calls.
 */
public final class TurboListHelper {
    private TurboListHelper() {
    }

    public static PropApplier create() {
        // The other props still apply: only setting this one fails.
        return (view, reader, setter) -> {
            throw new IllegalStateException("no prop applier for the Lottie view's prop 1002");
        };
    }
}
