package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function0;

public final class j implements Function0 {
    @Override
    public final Object invoke() {
        // Calls SaveableStateHolderKt.a() afresh on every invocation.
        return SaveableStateHolderKt.a();
    }
}
