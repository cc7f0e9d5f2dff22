/*
 * Stateless callback that dispatches on kind: kind 0 passes a Context to
 * AndroidExternalSurface_androidKt.c, kind 1 gives a SemanticsPropertyReceiver to
 * FloatingActionButtonKt.g, and any other kind gives one to CarouselKt.h. Each branch returns the
 * helper's result.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    public final int a;

    public h(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return AndroidExternalSurface_androidKt.c((Context) input);
            }
            case 1:
            {
                return FloatingActionButtonKt.g((SemanticsPropertyReceiver) input);
            }
            default:
            {
                return CarouselKt.h((SemanticsPropertyReceiver) input);
            }
        }
    }
}
