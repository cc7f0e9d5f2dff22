package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function0;

public final class k implements Function0 {
    @Override
    public final Object invoke() {
        // Calls SaveableStateRegistryKt.a() afresh on every invocation.
        return SaveableStateRegistryKt.a();
    }
}
