/*
 * A Function1 holding one captured object and an index. Index 0 hands the captured Transition and
 * the DisposableEffectScope argument to TransitionKt.h. Any other index passes the captured
 * LegacyTextFieldState and an ImeAction to LegacyTextFieldState.a.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.text.input.ImeAction;

import kotlin.jvm.functions.Function1;

public final class k0 implements Function1 {
    public final int a;
    public final Object b;

    public k0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return TransitionKt.h((Transition) this.b, (DisposableEffectScope) obj);
            default:
                return LegacyTextFieldState.a((LegacyTextFieldState) this.b, (ImeAction) obj);
        }
    }
}
