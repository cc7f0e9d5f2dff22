/*
 * A Function1 that passes an AnimationScope to SuspendAnimationKt.c when the index is 0, and a
 * placement scope to CoreTextFieldKt$CoreTextField$5$1$1$2.a for any other index.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.CoreTextFieldKt$CoreTextField$5$1$1$2;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class d0 implements Function1 {
    public final int a;

    public d0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.c((AnimationScope) obj);
            default:
                return CoreTextFieldKt$CoreTextField$5$1$1$2.a((Placeable.PlacementScope) obj);
        }
    }
}
