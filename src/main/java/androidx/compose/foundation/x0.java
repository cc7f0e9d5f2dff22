package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

public final class x0 {
    /**
     * Hash-combining step. For example, Dp hash h with i=5 and i2=31 gives (h+5)*31, which wraps
     * on overflow.
     */
    public static int a(float f, int i, int i2) {
        return (Dp.hashCode_impl(f) + i) * i2;
    }
}
