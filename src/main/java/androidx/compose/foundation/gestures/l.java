package androidx.compose.foundation.gestures;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.layout.MeasureResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Picks the target by a. For 0, b is passed as a Function1 along with the argument. For any other
 * value, b must be a MutableVector and the argument a Placeable.PlacementScope.
 */
public final class l implements Function1 {
    public final int a;
    public final Object b;

    public l(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // The Saver's restore step: a state at the saved value, with the value-change check.
                return new AnchoredDraggableState(obj, (Function1) this.b);
            // Every value other than 0 lands here, so a wrong type in b throws ClassCastException.
            default:
                // The flow layout's place step: each line's measure result places its children.
                MutableVector results = (MutableVector) this.b;
                for (int i = 0; i < results.getSize(); i++) {
                    ((MeasureResult) results.get(i)).placeChildren();
                }
                return Unit.INSTANCE;
        }
    }
}
