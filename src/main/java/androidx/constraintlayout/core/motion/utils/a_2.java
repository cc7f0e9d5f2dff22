/*
 * Builds a two-entry HashMap; when both keys are equal, the second value replaces the first,
 * leaving one entry.
 */
package androidx.constraintlayout.core.motion.utils;

import java.util.HashMap;

public final class a_2 {
    /**
     * A map holding the two entries.
     */
    public static HashMap c(String firstKey, Object firstValue, String secondKey, Object secondValue) {
        HashMap map = new HashMap();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }
}
