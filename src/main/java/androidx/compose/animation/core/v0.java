/*
 * Stateless callback chosen by kind: kind 0 passes an AnimationVector1D to VectorConvertersKt.o,
 * kind 1 passes a SnapshotIdSet to SnapshotKt.d, and every other kind hands the uncast input to
 * Savers_androidKt.c.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.text.Savers_androidKt;

public final class v0 implements kotlin.jvm.functions.Function1 {
    public final int a;

    public v0(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return VectorConvertersKt.o((AnimationVector1D) input);
            }
            case 1:
            {
                return SnapshotKt.d((SnapshotIdSet) input);
            }
            default:
            {
                return Savers_androidKt.c(input);
            }
        }
    }
}
