/*
 * Appends the string form of a packed color, then the given suffix, to the builder.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.Color;

public final class h1 {
    public static void a(long j, String s, StringBuilder stringBuilder) {
        stringBuilder.append(Color.toString_impl(j));
        stringBuilder.append(s);
    }
}
