/*
 * A Function1 that captures two objects. On invoke it passes them, together with its argument, to
 * one of two calls chosen by the index.
 */
package androidx.compose.animation.core;

import android.os.Bundle;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.savedstate.serialization.SavedStateConfiguration;

import kotlin.jvm.functions.Function1;

public final class p0 implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The index is the last parameter but is stored first. b and c are cast only inside invoke, so
     * a wrong type surfaces there as a ClassCastException.
     */
    public p0(Object first, Object second, int i) {
        this.a = i;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                {
                    DisposableEffectScope scope = (DisposableEffectScope) obj;
                    // Index 0: b is a Transition, c is one of its animation states, and the
                    // argument is the effect scope.
                    return TransitionKt.e((Transition) this.b, (Transition.TransitionAnimationState) this.c, scope);
                }
            default:
                {
                    Bundle bundle = (Bundle) obj;
                    // Any other index: b is a serializer and c a saved-state configuration, both
                    // applied to the Bundle argument.
                    return SerializableSaverKt.a((kotlinx.serialization.b) this.b, (SavedStateConfiguration) this.c, bundle);
                }
        }
    }
}
