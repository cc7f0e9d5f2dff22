/*
 * A Function1 that sends its argument to AnimationKt.b as an AnimationVector when the index is 0,
 * and to LegacyTextInputMethodRequest.b as an ImeAction for any other index.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.ui.text.input.ImeAction;

import kotlin.jvm.functions.Function1;

public final class c implements Function1 {
    public final int a;

    public c(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return AnimationKt.b((AnimationVector) obj);
            default:
                return LegacyTextInputMethodRequest.b((ImeAction) obj);
        }
    }
}
