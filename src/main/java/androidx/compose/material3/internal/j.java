package androidx.compose.material3.internal;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * The argument must be a SemanticsPropertyReceiver, or the cast throws.
 */
public final class j implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AccessibilityUtilKt.c((SemanticsPropertyReceiver) obj);
    }
}
