// Stands in for androidx.compose.ui.graphics.ColorSpaceVerificationHelper (Compose UI for Android; the desktop jar has none): the two steps that hand a Kotlin transfer function on as a DoubleUnaryOperator (e1 through b, f1 through c), called members only.
package androidx.compose.ui.graphics;

import kotlin.jvm.functions.Function1;

public final class ColorSpaceVerificationHelper {
    private ColorSpaceVerificationHelper() {
    }

    /** The transfer function's value at x. */
    public static double b(Function1 transform, double x) {
        return ((Number) transform.invoke(x)).doubleValue();
    }

    /** The transfer function's value at x. */
    public static double c(Function1 transform, double x) {
        return ((Number) transform.invoke(x)).doubleValue();
    }
}
