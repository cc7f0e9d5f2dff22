package androidx.compose.foundation;

import androidx.compose.runtime.CompositionLocalAccessorScope;

import kotlin.jvm.functions.Function1;

/**
 * Stateless callback whose input must be a CompositionLocalAccessorScope.
 */
public final class j1 implements Function1 {
    @Override
    public final Object invoke(Object input) {
        return OverscrollKt.a((CompositionLocalAccessorScope) input);
    }
}
