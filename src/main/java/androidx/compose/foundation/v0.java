package androidx.compose.foundation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The placement of the image layout's measure: it places nothing.
 */
public final class v0 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
