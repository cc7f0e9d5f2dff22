package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * Stateless one-argument callback that forwards a Placeable.PlacementScope to ImageKt$Image$1$1.a.
 */
public final class v0 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ImageKt$Image$1$1.a((Placeable.PlacementScope) obj);
    }
}
