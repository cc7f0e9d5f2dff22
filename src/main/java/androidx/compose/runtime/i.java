package androidx.compose.runtime;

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
        // Expects a Composer and an Integer; the stored key goes between them.
        return EffectsKt.a(this.a, this.b, (Composer) first, ((Integer) second).intValue());
    }
}
