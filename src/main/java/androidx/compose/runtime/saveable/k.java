package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function0;

public final class k implements Function0 {
    @Override
    public final Object invoke() {
        // The default of LocalSaveableStateRegistry: no registry.
        return null;
    }
}
