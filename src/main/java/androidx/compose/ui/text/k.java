/*
 * Function1 adapter that forwards its one argument to SaversKt.F and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class k implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.F(value);
    }
}
