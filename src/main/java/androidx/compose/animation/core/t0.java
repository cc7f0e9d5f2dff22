/*
 * Stateless one-argument callback: kind 0 sends a Float to VectorConvertersKt.d, and any other
 * kind passes the raw input, without a cast, to Savers_androidKt.e.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.text.Savers_androidKt;

public final class t0 implements kotlin.jvm.functions.Function1 {
    public final int a;

    public t0(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return VectorConvertersKt.d((Float) input);
            }
            default:
            {
                return Savers_androidKt.e(input);
            }
        }
    }
}
