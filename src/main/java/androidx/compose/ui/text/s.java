/*
 * Function1 adapter that forwards its one argument to SaversKt.d and returns that result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class s implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.d(value);
    }
}
