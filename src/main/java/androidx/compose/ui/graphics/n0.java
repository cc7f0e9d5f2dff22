/*
 * Holds one static method whose empty body makes each call do nothing.
 */
package androidx.compose.ui.graphics;

public final class n0 {
    public static void b() {
    }
}
