package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * a picks the target. 0 expects an Offset, and any other value a SemanticsPropertyReceiver.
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
                return DragGestureDetectorKt.h((Offset) obj);
            default:
                return TextLinkScope.b((SemanticsPropertyReceiver) obj);
        }
    }
}
