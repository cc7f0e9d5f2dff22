/*
 * Hands a captured Placeable and two captured ints to a placement helper, together with each
 * PlacementScope it receives. The constructor used decides the route. The one taking the Placeable
 * first sets kind 0, which goes through ScrollNode.b. The one taking an int first sets kind 1,
 * which goes through MinimumInteractiveModifierNode.a. Both routes pass b, the Placeable and d, in
 * that order.
 */
package androidx.compose.foundation;

import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class p1 implements Function1 {
    public final int a;
    public final int b;
    public final Placeable c;
    public final int d;

    public p1(int xOffset, Placeable placeable, int yOffset) {
        this.a = 1;
        this.b = xOffset;
        this.c = placeable;
        this.d = yOffset;
    }

    public p1(Placeable placeable, int xOffset, int yOffset) {
        this.a = 0;
        this.c = placeable;
        this.b = xOffset;
        this.d = yOffset;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0: {
                Placeable placeable = this.c;
                return ScrollNode.b(b, placeable, d, (Placeable.PlacementScope) input);
            }
            default: {
                Placeable placeable = this.c;
                return MinimumInteractiveModifierNode.a(b, placeable, d, (Placeable.PlacementScope) input);
            }
        }
    }
}
