/*
 * Zero-argument callback over the captured object b, where tag a picks the helper and b's expected
 * type. That type is a ScrollNode for tag 0, a Compose State for tag 1 and a text field decorator
 * node for any other tag.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class q1 implements Function0<Object> {
    public final int a;
    /**
     * Held as Object, so a mismatch with the tag shows up only when invoke runs.
     */
    public final Object b;

    public q1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return ScrollNode.a((ScrollNode) b);
            case 1:
                return LazyStaggeredGridItemProviderKt.a((State) b);
            default:
                return TextFieldDecoratorModifierNode.q((TextFieldDecoratorModifierNode) b);
        }
    }
}
