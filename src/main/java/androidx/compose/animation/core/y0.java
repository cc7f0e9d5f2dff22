/*
 * Converts a DpOffset to its animation vector through the convertToVector function of the DpOffset
 * vector converter.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.unit.DpOffset;

public final class y0 implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object input) {
        return VectorConvertersKt.getVectorConverter(DpOffset.Companion).getConvertToVector().invoke((DpOffset) input);
    }
}
