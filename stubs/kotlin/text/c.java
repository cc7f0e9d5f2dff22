// Stands in for the minified name (c) of the Kotlin standard library's Charsets.
package kotlin.text;

import java.nio.charset.Charset;

public final class c {
    /** Charsets.UTF_8 */
    public static final Charset a = Charsets.UTF_8;

    private c() {
    }
}
