package androidx.compose.foundation.gestures;

import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * a picks the target. 0 is a drag detector's default drag start, which does nothing with its
 * Offset; any other value marks a text link's semantics for tests.
 */
public final class x implements Function1 {
    public final int a;

    public x(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Unit.INSTANCE;
            default:
                ((SemanticsPropertyReceiver) obj).set(SemanticsProperties.INSTANCE.getLinkTestMarker(), Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
