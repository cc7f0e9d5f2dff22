/*
 * A stateless Function0 that returns AccessibilityServiceStateProvider_androidKt.d on each invoke.
 */
package androidx.compose.material3.internal;

import kotlin.jvm.functions.Function0;

public final class c implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AccessibilityServiceStateProvider_androidKt.d();
    }
}
