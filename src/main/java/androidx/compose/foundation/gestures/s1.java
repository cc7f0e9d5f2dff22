/*
 * A one-argument function that applies one of four calls to the argument, chosen by a, with b
 * holding the one captured value the chosen call needs.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class s1 implements Function1 {
    public final int a;
    public final Object b;

    public s1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Scrollable2DStateKt.a((State) this.b, (Offset) obj);
            case 1:
                return TextFieldCoreModifierNode.c((TextFieldCoreModifierNode) this.b, (LayoutCoordinates) obj);
            case 2:
                Object obj2 = this.b;
                // Arguments are evaluated left to right, so the SwipeToDismissBoxValue cast of the
                // argument is checked before b's cast to Function1.
                return ((SwipeToDismissBoxState.Companion) null).c((SwipeToDismissBoxValue) obj, (Function1) obj2);
            default:
                // Any a from 3 up, or below 0, lands here; the argument passes uncast, so any type
                // is accepted, while b must be a Collection.
                return PersistentVectorBuilder.c((Collection) this.b, obj);
        }
    }
}
