/*
 * Folds a float into a running hash as (hash of f + i) * i2.
 */
package androidx.compose.animation;

public final class f {
    public static int a(float f, int i, int i2) {
        return (Float.hashCode(f) + i) * i2;
    }
}
