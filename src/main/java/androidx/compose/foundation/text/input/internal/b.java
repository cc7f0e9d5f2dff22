/*
 * Wraps a static helper as a Function1 whose argument is cast to Long; an argument of any other
 * type throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function1;

public final class b implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.f((Long) obj);
    }
}
