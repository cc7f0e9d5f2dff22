package androidx.compose.material3.internal;

import kotlin.jvm.functions.Function2;

/**
 * The save step of AnchoredDraggableState's saver: the state's current value.
 */
public final class p implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchoredDraggableState) obj2).getCurrentValue();
    }
}
