/*
 * Binds one owner object to a selector so that a single-argument call reaches the matching static
 * helper. Kind 0 passes a Transition owner and a DisposableEffectScope to TransitionKt.c. Kind 1
 * passes a LazyLayoutCacheWindow owner and a List to LazyListState.Companion.b. Any other kind
 * passes a SelectionManager owner and the argument, unboxed to boolean.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.DisposableEffectScope;

import java.util.List;

public final class r0 implements kotlin.jvm.functions.Function1 {
    public final int a;
    public final Object b;

    public r0(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return TransitionKt.c((Transition) b, (DisposableEffectScope) input);
            }
            case 1:
            {
                return ((LazyListState.Companion) null).b(
                        (LazyLayoutCacheWindow) b,
                        (List) input);
            }
            default:
            {
                // Unboxing happens first, so a null input throws NullPointerException before
                // SelectionManager.c is reached.
                return SelectionManager.c((SelectionManager) b, ((Boolean) input).booleanValue());
            }
        }
    }
}
