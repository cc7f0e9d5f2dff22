/*
 * Zero-argument callback over the captured object b. Tag 0 reads from a magnifier node, and any
 * other tag reads from the material3 internal anchored draggable state imported here.
 */
package androidx.compose.foundation;

import androidx.compose.material3.internal.AnchoredDraggableState;

import kotlin.jvm.functions.Function0;

public final class z0 implements Function0<Object> {
    public final int a;
    public final Object b;

    public z0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return MagnifierNode.b((MagnifierNode) b);
            default:
                return AnchoredDraggableState.f((AnchoredDraggableState) b);
        }
    }
}
