/*
 * Wraps one of two deferred calls as a Function0; the tag a chooses the call and b holds its
 * argument.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.g;
import kotlinx.serialization.internal.z0;

public final class l1 implements Function0 {
    public final int a;
    public final Object b;

    public l1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Tag 0 casts b to SelectionManager, any other tag casts it to g; a mismatched pair throws
        // ClassCastException.
        switch (this.a) {
            case 0:
                return SelectionManager_androidKt.h((SelectionManager) this.b);
            default:
                g descriptor = (g) this.b;
                return z0.a(descriptor, descriptor.k);
        }
    }
}
