package androidx.compose.material3.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The semantics block of the increased semantics bounds, which sets no property.
 */
public final class j implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
