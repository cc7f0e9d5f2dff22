package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that calls ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a()
 * again on every invoke.
 */
public final class a_2 implements Function0 {
    @Override
    public final Object invoke() {
        return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
    }
}
