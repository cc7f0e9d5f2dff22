/*
 * Holds two static methods with empty bodies, so calling either has no effect.
 */
package androidx.compose.ui.graphics;

public final class m0 {
    public static void c() {
    }

    public static void d() {
    }
}
