/*
 * A Function1 with no captured state. Index 0 converts an Offset through VectorConvertersKt.b, and
 * any other index hands a prepared text selection to TextFieldKeyInput.b.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class c1 implements Function1 {
    public final int a;

    public c1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.b((Offset) obj);
            default:
                return TextFieldKeyInput.b((TextFieldPreparedSelection) obj);
        }
    }
}
