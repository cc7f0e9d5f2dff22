/*
 * Zero-argument callback whose tag a, fixed at construction, picks which static helper invoke
 * returns; it captures no object.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.SearchBarDefaults;

import kotlin.jvm.functions.Function0;

public final class a0 implements Function0<Object> {
    public final int a;

    public a0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return DragGestureDetectorKt.p();
            // Any tag other than 0, such as 5, reaches this branch.
            default:
                return SearchBarDefaults.i();
        }
    }
}
