package androidx.compose.material3.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The default dispose step of the accessibility state's observer: it does nothing.
 */
public final class c implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
