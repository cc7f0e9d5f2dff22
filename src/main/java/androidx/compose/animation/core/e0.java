/*
 * A Function1 that sends an AnimationScope to SuspendAnimationKt.e for index 0, and hands any
 * argument, uncast, to SaversKt.t otherwise.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class e0 implements Function1 {
    public final int a;

    public e0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.e((AnimationScope) obj);
            default:
                return SaversKt.t(obj);
        }
    }
}
