/*
 * Semantics callback that marks the node it receives as a dialog and then returns Unit.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class z implements Function1 {
    /**
     * Marks the edge-to-edge dialog's semantics node as a dialog.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a SemanticsPropertyReceiver, or the cast throws ClassCastException.
        SemanticsPropertiesKt.dialog((SemanticsPropertyReceiver) obj);
        return Unit.INSTANCE;
    }
}
