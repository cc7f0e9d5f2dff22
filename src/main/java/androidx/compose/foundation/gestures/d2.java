package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * Tag 0 maps an Offset through TransformableKt.a. Every other tag runs a placement step with a
 * Placeable.PlacementScope.
 */
public final class d2 implements Function1 {
    public final int a;

    public d2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return TransformableKt.a((Offset) obj);
            default:
                return LazyStaggeredGridMeasureKt.b((Placeable.PlacementScope) obj);
        }
    }
}
