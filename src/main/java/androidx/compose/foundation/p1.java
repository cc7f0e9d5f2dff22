/*
 * Places a measured child inside a placement scope in one of two ways, picked by the constructor;
 * field a holds the mode and invoke switches on it.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class p1 implements Function1 {
    public final int a;
    public final int b;
    public final Placeable c;
    public final int d;

    /**
     * Mode 1: b and d are the width and height of the box the child is centred in.
     */
    public p1(int xOffset, Placeable placeable, int yOffset) {
        this.a = 1;
        this.b = xOffset;
        this.c = placeable;
        this.d = yOffset;
    }

    /**
     * Mode 0: b and d are used directly as the x and y offsets.
     */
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
                // The scroll node places its child at the scroll offset, with the default (empty)
                // layer block.
                Placeable placeable = this.c;
                ((Placeable.PlacementScope) input).placeRelativeWithLayer(placeable, b, d, 0f, layer -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            // Each offset is half the spare space, rounded; a box of 48 and a child of 30 give 9,
            // and a child larger than the box gets a negative offset.
            default: {
                // The minimum interactive size centres its child in the larger box.
                Placeable placeable = this.c;
                ((Placeable.PlacementScope) input).place(placeable, MathKt.roundToInt((b - placeable.getWidth()) / 2f), MathKt.roundToInt((d - placeable.getHeight()) / 2f), 0f);
                return Unit.INSTANCE;
            }
        }
    }
}
