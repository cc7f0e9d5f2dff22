package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;

import kotlin.jvm.functions.Function1;

public final class r implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.INSTANCE.getConvertFromVector().invoke((AnimationVector4D) obj);
    }
}
