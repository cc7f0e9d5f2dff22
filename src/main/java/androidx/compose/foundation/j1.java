package androidx.compose.foundation;

import androidx.compose.runtime.CompositionLocalAccessorScope;

import kotlin.jvm.functions.Function1;

/**
 * The default of LocalOverscrollFactory: the platform's default overscroll factory.
 */
public final class j1 implements Function1 {
    @Override
    public final Object invoke(Object input) {
        return AndroidOverscroll_androidKt.defaultOverscrollFactory((CompositionLocalAccessorScope) input);
    }
}
