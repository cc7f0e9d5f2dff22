/*
 * Restore half of a saver: each call builds a fresh AnchoredDraggableState from the restored
 * value, reusing the five settings captured at construction.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds fixed settings, so every restored state gets the same callbacks and animation specs.
 */
public final class i implements Function1 {
    public final Function1 a;
    public final Function0 b;
    public final AnimationSpec c;
    public final DecayAnimationSpec d;
    public final Function1 e;

    /**
     * The parameter order differs from the field letters: onDelta goes to a and onStart to b, and
     * invoke passes a through e in that order.
     */
    public i(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, Function1 onDelta, Function0 onStart, Function1 onEnd) {
        this.a = onDelta;
        this.b = onStart;
        this.c = animationSpec;
        this.d = decayAnimationSpec;
        this.e = onEnd;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The restore step of AnchoredDraggableState's saver: a state at the saved value.
        return AnchoredDraggableKt.AnchoredDraggableState(obj, this.a, this.b, this.c, this.d, this.e);
    }
}
