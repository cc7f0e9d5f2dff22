package androidx.compose.foundation;

import kotlin.jvm.functions.Function2;

/**
 * Saver callback that saves the ScrollState (the second argument) as its scroll position.
 */
public final class v1 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // ScrollState's Saver keeps the scroll position.
        return ((ScrollState) obj2).getValue();
    }
}
