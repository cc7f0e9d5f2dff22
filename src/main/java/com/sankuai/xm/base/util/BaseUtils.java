package com.sankuai.xm.base.util;

import java.util.Collection;

/**
 * Null-safe checks of the IM SDK's base module.
 */
public final class BaseUtils {
    private BaseUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
