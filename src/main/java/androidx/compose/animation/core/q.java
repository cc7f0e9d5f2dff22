/*
 * Packs two captured objects and a selector into one single-argument callback. On each call the
 * selector decides where the captured pair and the argument go: kind 0 sends them to
 * InfiniteTransitionKt.a with a DisposableEffectScope, and any other kind sends them to
 * SelectionContainerKt.a with an AnnotatedString.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.text.AnnotatedString;

import kotlinx.coroutines.CoroutineScope;

public final class q implements kotlin.jvm.functions.Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    public q(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return InfiniteTransitionKt.a((InfiniteTransition) b,
                        (InfiniteTransition.TransitionAnimationState) c,
                        (DisposableEffectScope) input);
            }
            // Kinds 1, 2 and -1 all land here, so b must be a CoroutineScope and c a Clipboard
            // whenever the kind is not 0.
            default:
            {
                return SelectionContainerKt.a((CoroutineScope) b,
                        (Clipboard) c,
                        (AnnotatedString) input);
            }
        }
    }
}
