/*
 * Lazily supplies the activity's tv_title TextView. It looks the view up on each invoke, so
 * findViewById yields null before the layout is set.
 */
package com.sankuai.globalpay.feature.liveness;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class TitleViewProvider implements Function0 {
    public final LivenessDetectionConfirmActivity activity;

    public TitleViewProvider(LivenessDetectionConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return (TextView) activity.findViewById(LivenessViewIds.tv_title);
    }
}
