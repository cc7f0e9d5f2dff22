/*
 * Stateless one-argument callback: tag 0 sends an Integer to a scroll state helper, and every
 * other tag sends a semantics receiver to the segmented button helper.
 */
package androidx.compose.foundation;

import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class w1 implements Function1 {
    public final int a;

    public w1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return ScrollState.c((Integer) obj);
            default:
                return SegmentedButtonKt.j((SemanticsPropertyReceiver) obj);
        }
    }
}
