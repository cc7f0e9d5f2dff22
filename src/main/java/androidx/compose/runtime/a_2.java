package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that gives the default frame clock again on every invoke (the lazy
 * initializer of DefaultMonotonicFrameClock; the served runtime gives the desktop one).
 */
public final class a_2 implements Function0 {
    @Override
    public final Object invoke() {
        return ActualAndroid_androidKt.getDefaultMonotonicFrameClock();
    }
}
