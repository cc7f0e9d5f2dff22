/*
 * Hash-combining step: (hash of f + i) times i2, wrapping on overflow.
 */
package androidx.compose.foundation;

public final class x0 {
    public static int a(float f, int i, int i2) {
        return (Float.hashCode(f) + i) * i2;
    }
}
