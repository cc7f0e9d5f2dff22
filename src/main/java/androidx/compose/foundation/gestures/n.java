/*
 * A one-argument function with no captured state: a of 0 goes to the anchored-draggable companion,
 * and any other a casts the argument to List for TextFieldScrollerPosition.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.TextFieldScrollerPosition;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class n implements Function1 {
    public final int a;

    public n(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).c(obj);
            default:
                return TextFieldScrollerPosition.b((List) obj);
        }
    }
}
