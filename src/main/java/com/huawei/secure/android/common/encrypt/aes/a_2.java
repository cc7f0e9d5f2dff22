package com.huawei.secure.android.common.encrypt.aes;

import java.util.Collection;
import java.util.Map;

/**
 * Collection checks under the short name the minified build gave this holder; the neo container's
 * callers use them as globalpay's twin of EncryptBridgeCommand writes them out.
 */
public final class a_2 {

    /** True for a null or empty list. */
    public static boolean l(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for a null or empty map. */
    public static boolean m(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** The strings as an array, in order. */
    public static String[] a(Collection<String> values) {
        return values.toArray(new String[0]);
    }
}
