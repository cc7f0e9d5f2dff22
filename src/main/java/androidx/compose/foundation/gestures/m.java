package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

/**
 * Holds no captured object, so a alone picks the target. Both branches take the SaverScope first
 * and the value second.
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
                return ((AnchoredDraggableState.Companion) null).d((SaverScope) obj, (AnchoredDraggableState) obj2);
            default:
                return TextFieldScrollerPosition.a((SaverScope) obj, (TextFieldScrollerPosition) obj2);
        }
    }
}
