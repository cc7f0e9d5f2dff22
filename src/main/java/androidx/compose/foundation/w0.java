package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

/**
 * Stateless zero-argument callback that calls IndicationKt.a() again on every invoke.
 */
public final class w0 implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return IndicationKt.a();
    }
}
