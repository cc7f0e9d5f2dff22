/*
 * Exposes a static helper as a Function1; invoke casts its argument to Long and returns the
 * helper's result unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.f((Long) obj);
    }
}
