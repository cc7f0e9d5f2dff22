/*
 * Passes the stored Placeable, the captured offset and the invoke argument, cast to a
 * PlacementScope, to AccessibilityUtilKt.b.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class l implements Function1 {
    public final Placeable a;
    public final int b;

    /**
     * The offset comes first here but is stored second, in b.
     */
    public l(int offsetX, Placeable placeable) {
        this.a = placeable;
        this.b = offsetX;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AccessibilityUtilKt.b(this.a, this.b, (Placeable.PlacementScope) obj);
    }
}
