package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to DoubleUnaryOperator as the transfer function's value at x.
 */
public final class f1 implements DoubleUnaryOperator {
    public final Function1 a;

    public f1(Function1 transform) {
        this.a = transform;
    }

    @Override
    public final double applyAsDouble(double d) {
        return ((Number) this.a.invoke(d)).doubleValue();
    }
}
