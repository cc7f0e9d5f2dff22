package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function2;

/**
 * Saver callback taking a SaverScope and an AnchoredDraggableState, in that order; it saves the
 * state's current value.
 */
public final class k implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // AnchoredDraggableState's Saver keeps the current value.
        return ((AnchoredDraggableState) obj2).getCurrentValue();
    }
}
