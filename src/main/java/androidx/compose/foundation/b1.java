/*
 * Passes a Long argument straight to MagnifierNode$onAttach$1.f and returns its result.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function1;

public final class b1 implements Function1 {
    @Override
    public final Object invoke(Object input) {
        return MagnifierNode$onAttach$1.f((Long) input);
    }
}
