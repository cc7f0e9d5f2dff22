/*
 * Acts as one of two callbacks, picked by a selector fixed at construction: selector 0 ignores its
 * arguments and returns Unit, and any other selector saves a TextMotion.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.style.TextMotion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class k1 implements Function2 {
    public final int a;

    public k1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                // The dropdown position provider's default position callback, which does nothing.
                return Unit.INSTANCE;
            default:
                // Any selector other than 0 ends up here, for example 1 or -1; the arguments are
                // cast to SaverScope and TextMotion, so other types throw ClassCastException.
                return Savers_androidKt.getSaver(TextMotion.Companion).save((SaverScope) obj, (TextMotion) obj2);
        }
    }
}
