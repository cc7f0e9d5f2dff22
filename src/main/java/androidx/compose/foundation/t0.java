/*
 * One-argument callback that pairs the captured b with the argument. Tag 0 passes a String and a
 * semantics receiver to the image helper. Any other tag passes a mutable int state and an IntSize
 * to the navigation item helper.
 */
package androidx.compose.foundation;

import androidx.compose.material3.NavigationItemKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class t0 implements Function1 {
    public final int a;
    public final Object b;

    public t0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return ImageKt.a((String) b, (SemanticsPropertyReceiver) obj);
            default:
                return NavigationItemKt.i((MutableIntState) b, (IntSize) obj);
        }
    }
}
