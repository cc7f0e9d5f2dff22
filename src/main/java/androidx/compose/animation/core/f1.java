/*
 * A Function1 that keeps only an index and uses it to forward its argument to
 * VectorConvertersKt.p, to SelectableGroupKt.a for semantics, or to TextFieldKeyInput.h.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class f1 implements Function1 {
    public final int a;

    public f1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.p((AnimationVector2D) obj);
            case 1:
                return SelectableGroupKt.a((SemanticsPropertyReceiver) obj);
            default:
                // Reached for every index other than 0 and 1.
                return TextFieldKeyInput.h((TextFieldPreparedSelection) obj);
        }
    }
}
