/*
 * A Function1 predicate keyed by tag a: tag 0 returns true for any argument, and any other tag
 * tests a Character.
 */
package androidx.compose.material3.internal;

import kotlin.jvm.functions.Function1;

public final class n implements Function1 {
    public final int a;

    public n(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // AnchoredDraggableState's default confirmValueChange: every new value is accepted.
                return Boolean.TRUE;
            default:
                // For example, '-' gives true and '5' gives false; a non-Character argument throws
                // ClassCastException.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
        }
    }
}
