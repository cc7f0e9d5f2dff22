/*
 * A Function0 that carries a channel and one argument. On invoke it passes both to
 * AnimateAsStateKt.a for index 0, or to AnimatedShapeKt.a for any other index.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.internal.AnimatedShapeKt;

import kotlin.jvm.functions.Function0;

public final class b implements Function0 {
    public final int a;
    public final kotlinx.coroutines.channels.f b;
    public final Object c;

    public b(kotlinx.coroutines.channels.f channel, Object arg, int i) {
        this.a = i;
        this.b = channel;
        this.c = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return AnimateAsStateKt.a(this.b, this.c);
            default:
                // Here c must be a RoundedCornerShape, or the cast throws.
                return AnimatedShapeKt.a(this.b, (RoundedCornerShape) this.c);
        }
    }
}
