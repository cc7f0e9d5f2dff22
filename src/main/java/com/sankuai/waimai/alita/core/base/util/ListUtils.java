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
        return e == null ? "null" : e.toString();
    }

    /**
     * The items joined as "[a, b, c]", or "null" for a missing list.
     */
    public static String listToString(@Nullable List<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(list.get(i));
        }
        return builder.append(']').toString();
    }
}
