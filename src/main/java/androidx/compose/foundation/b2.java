/*
 * Holds no state and no behaviour; it is an empty final class.
 */
package androidx.compose.foundation;

public final class b2 {
}
