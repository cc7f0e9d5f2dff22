/*
 * A Function1 that converts an AnimationVector1D through VectorConvertersKt.m when the index is 0,
 * and passes a TextFieldValue to TextFieldKeyInputKt.a for any other index.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.TextFieldKeyInputKt;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class k1 implements Function1 {
    public final int a;

    public k1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return VectorConvertersKt.m((AnimationVector1D) obj);
            default:
                return TextFieldKeyInputKt.a((TextFieldValue) obj);
        }
    }
}
