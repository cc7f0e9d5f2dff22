/*
 * Stateless one-argument callback that forwards its argument to one of three static helpers,
 * chosen by tag a and cast to Offset, Integer or TextLayoutResult.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class e0 implements Function1 {
    public final int a;

    public e0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any tag outside 0 and 1 falls to the default branch, where an argument of the wrong type
        // throws ClassCastException.
        switch (a) {
            case 0:
                return DragGestureDetectorKt.q((Offset) obj);
            case 1:
                return LazyGridStateKt.d((Integer) obj);
            default:
                return BasicTextFieldKt.q((TextLayoutResult) obj);
        }
    }
}
