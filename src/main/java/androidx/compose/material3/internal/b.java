package androidx.compose.material3.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The default lifecycle event handler of the accessibility state's observer: it does nothing.
 */
public final class b implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
