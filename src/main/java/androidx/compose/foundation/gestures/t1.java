/*
 * A one-argument function with no captured state: a of 0 passes a pointer change to ScrollableKt,
 * and any other a passes a List to the time picker companion.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.TimePickerStateImpl;
import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class t1 implements Function1 {
    public final int a;

    public t1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ScrollableKt.a((PointerInputChange) obj);
            default:
                return ((TimePickerStateImpl.Companion) null).b((List) obj);
        }
    }
}
