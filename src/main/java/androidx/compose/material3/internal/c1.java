/*
 * An empty final class with no fields, constructors or methods.
 */
package androidx.compose.material3.internal;

public final class c1 {
}
