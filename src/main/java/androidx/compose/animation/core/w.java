/*
 * Supplies a value on demand from one captured owner. Kind 0 passes the AnimationState owner to
 * SuspendAnimationKt.d. Any other kind looks up the view with id LivenessViewIds.tv_continue in
 * the LivenessDetectionConfirmActivity owner on every call, and the result is null while no such
 * view is found.
 */
package androidx.compose.animation.core;

import android.widget.TextView;

import com.sankuai.globalpay.feature.liveness.LivenessDetectionConfirmActivity;
import com.sankuai.globalpay.feature.liveness.LivenessViewIds;

import kotlin.jvm.functions.Function0;

public final class w implements Function0 {
    public final int a;
    public final Object b;

    public w(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
            {
                return SuspendAnimationKt.d((AnimationState) b);
            }
            default:
            {
                return (TextView) (((LivenessDetectionConfirmActivity) b).findViewById(LivenessViewIds.tv_continue));
            }
        }
    }
}
