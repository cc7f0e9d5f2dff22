package android.support.v4.media.session;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's small helpers that the minified build put under this support-library name: a new
 * list (b), two report tags put at once (c) and a tagged line printed to a stream (e).
 */
public final class b {

    private b() {
    }

    public static <T> List<T> b() {
        return new ArrayList<>();
    }

    /** Puts the text under the first key and the number, as text, under the second. */
    public static void c(int value, String textKey, String text, String valueKey, Map<String, String> tags) {
        tags.put(textKey, text);
        tags.put(valueKey, String.valueOf(value));
    }

    public static void e(String tag, String message, PrintStream out) {
        out.println(tag + message);
    }
}
