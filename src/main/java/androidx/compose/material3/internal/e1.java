/*
 * A Function1 whose tag a picks between a semantics call and a text saver call; the type the
 * argument must have depends on the tag.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class e1 implements Function1 {
    public final int a;

    public e1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) obj);
            // Any nonzero tag passes the argument on without a cast.
            default:
                return SaversKt.f(obj);
        }
    }
}
