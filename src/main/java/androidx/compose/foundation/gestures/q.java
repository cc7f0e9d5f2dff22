package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

/**
 * The transform animation's data as a vector; the argument must be an AnimationData or the cast
 * throws.
 */
public final class q implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.INSTANCE.getConvertToVector().invoke((AnimationData) obj);
    }
}
