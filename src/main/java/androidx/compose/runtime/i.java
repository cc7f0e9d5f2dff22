package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class i implements Function2 {
    public final Function2 a;
    public final int b;

    public i(int key, Function2 function) {
        this.a = function;
        this.b = key;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The restart of a LaunchedEffect without keys, with the changed flags it was called with.
        EffectsKt.LaunchedEffect(this.a, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
        return Unit.INSTANCE;
    }
}
