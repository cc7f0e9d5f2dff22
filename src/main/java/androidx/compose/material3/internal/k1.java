package androidx.compose.material3.internal;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.IntRect;

import kotlin.jvm.functions.Function2;

/**
 * An a of 0 takes two IntRect values; any other value takes a SaverScope and a TextMotion.
 */
public final class k1 implements Function2 {
    public final int a;

    public k1(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return DropdownMenuPositionProvider.a((IntRect) obj, (IntRect) obj2);
            default:
                return Savers_androidKt.f((SaverScope) obj, (TextMotion) obj2);
        }
    }
}
