package androidx.viewpager.widget;

import java.util.Map;

public final class a_2 {
    /**
     * Puts number under firstKey and value under secondKey. Example: b(1, "a", "b", "x", map)
     * gives {a=1, b=x}.
     */
    public static void b(int number, String firstKey, String secondKey, Object value, Map map) {
        map.put(firstKey, number);
        map.put(secondKey, value);
    }
}
