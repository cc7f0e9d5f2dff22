/*
 * Function1 adapter that passes its one argument to SaversKt.C and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class a0 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.C(value);
    }
}
