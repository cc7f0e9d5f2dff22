/*
 * Adapts a Kotlin Function1 into a DoubleUnaryOperator. Each applyAsDouble call hands the stored
 * function and its input to ColorSpaceVerificationHelper.c and returns that result.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class f1 implements DoubleUnaryOperator {
    public final Function1 a;

    public f1(Function1 transform) {
        this.a = transform;
    }

    @Override
    public final double applyAsDouble(double d) {
        return ColorSpaceVerificationHelper.c(this.a, d);
    }
}
