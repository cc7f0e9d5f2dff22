/*
 * Zero-argument callback over a captured object b, with tag a selecting the work. Tags 0 and 1
 * return a helper's result computed from b, while every other tag acts on b only for its side
 * effect.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;

import com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class b implements Function0<Object> {
    public final int a;
    public final Object b;

    public b(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return AnchoredDraggableKt.a((Density) b);
            case 1:
                return TextFieldImplKt.f((State) b);
            default:
                ((MPSLShopCard) b).requestLayout();
                return Unit.INSTANCE;
        }
    }
}
