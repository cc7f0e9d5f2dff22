/*
 * A Function1 that routes its argument by index to AnimationKt.a, SwipeToDismissBoxState.a or
 * SaversKt.y. For any other index it runs a type check on a coroutine context element.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class d implements Function1 {
    public final int a;

    public d(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return AnimationKt.a((AnimationVector) obj);
            case 1:
                return SwipeToDismissBoxState.a((SwipeToDismissBoxValue) obj);
            case 2:
                return SaversKt.y(obj);
            default:
                {
                    kotlin.coroutines.g.b element = (kotlin.coroutines.g.b) obj;
                    // Returns the element as kotlinx.coroutines.b0 when it is one and null
                    // otherwise, so a mismatch yields null instead of throwing.
                    return element instanceof kotlinx.coroutines.b0 ? (kotlinx.coroutines.b0) element : null;
                }
        }
    }
}
