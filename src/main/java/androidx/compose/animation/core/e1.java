/*
 * A Function1 without captured state whose index selects the call: an IntOffset conversion, a grid
 * item span from LazyGridIntervalContent.c, or, for any other index, TextFieldKeyInput.i on a
 * prepared selection.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

public final class e1 implements Function1 {
    /**
     * Only 0 and 1 are matched; every other value, negative ones included, reaches the default
     * branch.
     */
    public final int a;

    public e1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.q((IntOffset) obj);
            case 1:
                return LazyGridIntervalContent.c((LazyGridItemSpanScope) obj);
            default:
                return TextFieldKeyInput.i((TextFieldPreparedSelection) obj);
        }
    }
}
