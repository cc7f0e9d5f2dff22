/*
 * A one-argument function whose selector a, fixed at construction, routes the argument to one of
 * four static calls, casting it first to the type that call takes; it captures nothing else.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;

import kotlin.jvm.functions.Function1;

public final class m0 implements Function1 {
    public final int a;

    public m0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0, 1 and 2 are matched by value; any other a, negatives included, reaches the
        // font-family case, so an argument of the wrong type there throws ClassCastException.
        switch (this.a) {
            case 0:
                return DragGestureDetectorKt.n((PointerInputChange) obj);
            case 1:
                return BasicTextFieldKt.e((TextLayoutResult) obj);
            case 2:
                return IconButtonKt.c((SemanticsPropertyReceiver) obj);
            default:
                return FontFamilyResolverImpl.b((TypefaceResult.Immutable) obj);
        }
    }
}
