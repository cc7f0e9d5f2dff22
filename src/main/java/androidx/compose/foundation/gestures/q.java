package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

/**
 * The argument must be an AnimationData or the cast throws.
 */
public final class q implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.b((AnimationData) obj);
    }
}
