/*
 * A single Function1 type that dispatches on a stored index to one of three unrelated calls, each
 * using the captured object b together with the argument.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.runtime.saveable.MapSaverKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class a0 implements Function1 {
    /**
     * Selects the call: 0 runs SuspendAnimationKt.j with b as a Function2, 1 runs
     * SelectionGesturesKt.a with b as a MouseSelectionObserver, and any other value restores a
     * List through MapSaverKt.b.
     */
    public final int a;
    public final Object b;

    public a0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.j((Function2) this.b, (AnimationScope) obj);
            case 1:
                return SelectionGesturesKt.a((MouseSelectionObserver) this.b, (PointerInputChange) obj);
            default:
                {
                    // Here b must be a Function1, or the cast throws ClassCastException.
                    Function1 restore = (Function1) this.b;
                    return MapSaverKt.b((List) obj, restore);
                }
        }
    }
}
