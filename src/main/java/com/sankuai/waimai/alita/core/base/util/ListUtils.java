package com.sankuai.waimai.alita.core.base.util;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Text forms of lists and errors for Alita's log lines.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * The error's class and message, or "null" when there is none.
     */
    public static String describe(@Nullable Throwable e) {
        return String.valueOf(e);
    }

    /**
     * The items joined as "[a, b, c]", or "null" for a missing list.
     */
    public static String listToString(@Nullable List<?> list) {
        return String.valueOf(list);
    }
}
