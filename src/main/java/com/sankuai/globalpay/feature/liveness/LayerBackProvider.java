/*
 * Lazily supplies the activity's layer_back view as a RelativeLayout. It looks the view up again
 * on each invoke, so it yields null before the layout is set.
 */
package com.sankuai.globalpay.feature.liveness;

import android.widget.RelativeLayout;

import kotlin.jvm.functions.Function0;

public final class LayerBackProvider implements Function0 {
    public final LivenessDetectionConfirmActivity activity;

    public LayerBackProvider(LivenessDetectionConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return (RelativeLayout) activity.findViewById(LivenessViewIds.layer_back);
    }
}
