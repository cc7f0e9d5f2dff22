/*
 * Zero-argument callback over the captured object b, where tag a decides both b's expected type
 * and the helper called; tags 0 to 2 each have their own case.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class g implements Function0<Object> {
    public final int a;
    public final Object b;

    public g(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return AnchoredDraggableState.c((AnchoredDraggableState) b);
            case 1:
                return CoreTextFieldSemanticsModifierNode.a((CoreTextFieldSemanticsModifierNode) b);
            case 2:
                return NavigationBarKt.i((State) b);
            // Tag 3 and any larger tag land here, with b cast to Function0 and passed to the
            // progress indicator helper.
            default:
                return ProgressIndicatorKt.a((Function0) b);
        }
    }
}
