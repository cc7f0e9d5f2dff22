package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

/**
 * Stateless zero-argument callback that gives LocalIndication's default indication.
 */
public final class w0 implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The default of LocalIndication.
        return DefaultDebugIndication.INSTANCE;
    }
}
