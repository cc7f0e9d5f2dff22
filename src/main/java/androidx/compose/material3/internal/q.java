/*
 * A Function1 that builds a new AnchoredDraggableState from the invoke argument and four functions
 * captured at construction.
 */
package androidx.compose.material3.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class q implements Function1 {
    public final Function1 a;
    public final Function0 b;
    public final Function0 c;
    public final Function1 d;

    /**
     * invoke forwards the fields in the order a, b, c, d, which is constructor parameters two,
     * one, four and three.
     */
    public q(Function0 supplier, Function1 mapper, Function1 finalMapper, Function0 fallbackSupplier) {
        this.a = mapper;
        this.b = supplier;
        this.c = fallbackSupplier;
        this.d = finalMapper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The restore step of AnchoredDraggableState's saver: a state at the saved value.
        return new AnchoredDraggableState(obj, this.a, this.b, this.c, this.d);
    }
}
