/*
 * A one-argument function over a captured object b; a of 0 uses b as a State with the argument
 * unboxed from Float, and any other a uses b as a String.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.DatePickerDefaults;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class z1 implements Function1 {
    public final int a;
    public final Object b;

    public z1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // Unboxing a null Float throws NullPointerException before the call is made.
                return ScrollableStateKt.a((State) this.b, ((Float) obj).floatValue());
            default:
                return DatePickerDefaults.b((String) this.b, (SemanticsPropertyReceiver) obj);
        }
    }
}
