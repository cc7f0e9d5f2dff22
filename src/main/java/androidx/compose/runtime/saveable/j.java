package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function0;

public final class j implements Function0 {
    @Override
    public final Object invoke() {
        // A new holder on every invocation.
        return new SaveableStateHolderImpl();
    }
}
