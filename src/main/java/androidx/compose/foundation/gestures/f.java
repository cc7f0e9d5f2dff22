/*
 * Zero-argument callback that reads through the captured object b. Tag 0 treats b as an
 * AnchoredDraggableState, and any other tag treats it as a Compose State for the navigation bar
 * helper.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class f implements Function0<Object> {
    public final int a;
    public final Object b;

    public f(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return AnchoredDraggableState.a((AnchoredDraggableState) b);
            default:
                return NavigationBarKt.b((State) b);
        }
    }
}
