/*
 * Function0 that takes no input and returns whatever SpanStyleKt.a produces on each call.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class n0 implements Function0 {
    @Override
    public final Object invoke() {
        return SpanStyleKt.a();
    }
}
