/*
 * Converts an Integer to its animation vector through the convertToVector function of the Int
 * vector converter.
 */
package androidx.compose.animation.core;

public final class u0 implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object input) {
        return VectorConvertersKt.getVectorConverter(kotlin.jvm.internal.IntCompanionObject.INSTANCE).getConvertToVector().invoke((Integer) input);
    }
}
