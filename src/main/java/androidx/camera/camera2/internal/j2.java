package androidx.camera.camera2.internal;

import com.sankuai.meituan.serviceloader.ServiceInfo2;

import java.util.HashMap;
import java.util.HashSet;

public final class j2 {
    /**
     * Appends a label, a value and a suffix to the builder. Example: a(sb, " id:", 7, " ") adds
     * " id:7 ".
     */
    public static String a(StringBuilder builder, String label, Object value, String suffix) {
        builder.append(label);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A service set of the given capacity holding the one class under its key.
     */
    public static HashSet c(String key, int capacity, Class serviceClass) {
        HashSet set = new HashSet(capacity);
        ServiceInfo2.addService(set, serviceClass, key);
        return set;
    }

    /**
     * Puts the two values under the two int keys.
     */
    public static void d(int firstKey, int secondKey, Object first, Object second, HashMap map) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
