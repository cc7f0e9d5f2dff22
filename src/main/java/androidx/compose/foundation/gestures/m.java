package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.TextFieldScrollerPosition;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;

/**
 * Save steps of two savers, picked by a: 0 keeps an anchored draggable state's current value, any
 * other a text field scroller's offset and whether it scrolls vertically.
 */
public final class m implements Function2 {
    public final int a;

    public m(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return ((AnchoredDraggableState) obj2).getCurrentValue();
            default:
                TextFieldScrollerPosition position = (TextFieldScrollerPosition) obj2;
                return Arrays.asList(position.getOffset(), position.getOrientation() == Orientation.Vertical);
        }
    }
}
