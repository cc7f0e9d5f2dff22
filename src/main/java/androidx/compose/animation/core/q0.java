/*
 * Maps one argument through a static helper picked by the kind fixed at construction, with nothing
 * else captured. Kinds 0, 1 and 2 go to TransitionKt.f, ChildSemanticsNode.b and GlobalSnapshot.a,
 * and every other kind goes to SaversKt.q.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function0;

public final class q0 implements kotlin.jvm.functions.Function1 {
    public final int a;

    public q0(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                // The input must be a Function0, or the cast throws ClassCastException before the
                // helper runs.
                return TransitionKt.f((Function0) input);
            }
            case 1:
            {
                return ChildSemanticsNode.b((TraversableNode) input);
            }
            case 2:
            {
                return GlobalSnapshot.a(input);
            }
            default:
            {
                return SaversKt.q(input);
            }
        }
    }
}
