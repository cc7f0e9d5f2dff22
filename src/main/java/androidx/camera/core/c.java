package androidx.camera.core;

import android.util.Log;

public final class c {
    /**
     * The two texts joined. Example: a("ab", "cd") gives "abcd".
     */
    public static String a(String first, String second) {
        return first + second;
    }

    /**
     * Logs the builder's text followed by the value under the tag.
     */
    public static void c(StringBuilder builder, String tag, Object value) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }
}
