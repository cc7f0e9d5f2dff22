/*
 * Stateless one-argument callback whose kind selects both the expected input type and the helper.
 * Kind 0 takes a TextureView for AndroidExternalSurface_androidKt.f. Kinds 1 and 2 take a
 * SemanticsPropertyReceiver, for BasicSecureTextFieldKt.c and CarouselKt.k. Any other kind takes a
 * ContentDrawScope for PullToRefreshDefaults.c. An input of the wrong type throws
 * ClassCastException.
 */
package androidx.compose.foundation;

import android.view.TextureView;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class i implements Function1 {
    public final int a;

    public i(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
            {
                return AndroidExternalSurface_androidKt.f((TextureView) input);
            }
            case 1:
            {
                return BasicSecureTextFieldKt.c((SemanticsPropertyReceiver) input);
            }
            case 2:
            {
                return CarouselKt.k((SemanticsPropertyReceiver) input);
            }
            default:
            {
                return PullToRefreshDefaults.c((ContentDrawScope) input);
            }
        }
    }
}
