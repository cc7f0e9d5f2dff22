package androidx.compose.foundation.gestures;

import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * a picks the target. 0 expects an Offset, and any other value a Placeable.PlacementScope.
 */
public final class y implements Function1 {
    public final int a;

    public y(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return DragGestureDetectorKt.g((Offset) obj);
            default:
                return CarouselKt.f((Placeable.PlacementScope) obj);
        }
    }
}
