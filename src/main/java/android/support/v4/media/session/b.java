package android.support.v4.media.session;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's small helpers that the minified build put under this support-library name: a new
 * list (b), two report tags put at once (c), a tagged line printed to a stream (e) and a number
 * appended after its text (a).
 */
public final class b {

    private b() {
    }

    /** The builder's text, then the text, then the number; for example a(5, "n=", sb) on an empty sb gives "n=5". */
    public static String a(long value, String text, StringBuilder sb) {
        sb.append(text);
        sb.append(value);
        return sb.toString();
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
