package androidx.appcompat.graphics.drawable;

import android.os.Bundle;

import java.util.Map;

public final class a_2 {
    /**
     * The point at fraction of the way from start to end. Example: a(10, 0, 0.5f, 0) gives 5.
     */
    public static float a(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /**
     * Puts the two values, as strings, under the two keys of a tag map.
     */
    public static void c(Object first, Object second, String firstKey, String secondKey, Map map) {
        map.put(firstKey, String.valueOf(first));
        map.put(secondKey, String.valueOf(second));
    }

    /**
     * Puts the two ints under the two keys.
     */
    public static void c(int first, int second, String firstKey, String secondKey, Bundle bundle) {
        bundle.putInt(firstKey, first);
        bundle.putInt(secondKey, second);
    }
}
