/*
 * Stateless one-argument callback with four branches picked by tag a. Each branch casts the
 * argument to what its helper takes: a content draw scope, a Context, a semantics receiver and,
 * for tag 3 or above, a List.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class z implements Function1 {
    public final int a;

    public z(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return BorderKt.b((ContentDrawScope) obj);
            case 1:
                return ProcessTextApi23Impl.a((Context) obj);
            case 2:
                return IconButtonKt.n((SemanticsPropertyReceiver) obj);
            // A tag above 3, such as 8, also falls to the List branch.
            default:
                return CarouselPagerState.g((List) obj);
        }
    }
}
