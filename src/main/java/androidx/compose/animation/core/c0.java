/*
 * A Function0 that captures one object. On invoke it passes that object to SuspendAnimationKt.i as
 * an AnimationState for index 0, or to DrawerState.c as a DrawerState otherwise.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.DrawerState;

import kotlin.jvm.functions.Function0;

public final class c0 implements Function0 {
    public final int a;
    public final Object b;

    public c0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.i((AnimationState) this.b);
            default:
                return DrawerState.c((DrawerState) this.b);
        }
    }
}
