/*
 * One-argument predicate chosen by tag a; tag 0 ignores its argument.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

public final class f1 implements Function1 {
    public final int a;

    public f1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                // DraggableElement's default canDrag: every pointer may drag.
                return Boolean.TRUE;
            // Case-insensitive test for the letter T: 't' gives true and 'x' gives false. A
            // non-Character argument throws ClassCastException.
            default:
                char charValue = ((Character) obj).charValue();
                return Boolean.valueOf(charValue == 'T' || charValue == 't');
        }
    }
}
