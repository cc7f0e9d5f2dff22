package androidx.compose.ui.text.android;

import java.util.Map;

public final class v {
    /**
     * Puts value under firstKey and number under secondKey. Example: e(1, "a", "x", "b", map)
     * gives {a=x, b=1}.
     */
    public static void e(int number, String firstKey, Object value, String secondKey, Map map) {
        map.put(firstKey, value);
        map.put(secondKey, number);
    }
}
