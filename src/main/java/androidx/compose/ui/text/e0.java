/*
 * Function1 adapter that forwards its one argument to SaversKt.x and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class e0 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.x(value);
    }
}
