/*
 * A stateless Function1 that casts its argument to a Lifecycle.Event and returns
 * AccessibilityServiceStateProvider_androidKt.c applied to it.
 */
package androidx.compose.material3.internal;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

public final class b implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AccessibilityServiceStateProvider_androidKt.c((Lifecycle.Event) obj);
    }
}
