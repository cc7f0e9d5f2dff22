package androidx.compose.ui.graphics.colorspace;

import java.util.HashMap;

public final class b {
    /**
     * A map holding the one entry.
     */
    public static HashMap b(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
