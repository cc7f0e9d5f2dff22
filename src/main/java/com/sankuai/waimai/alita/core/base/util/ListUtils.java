package com.sankuai.waimai.alita.core.base.util;

import androidx.annotation.Nullable;

import java.util.ArrayList;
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

    /**
     * The non-empty, trimmed items of a comma-separated text; null or empty text gives an empty
     * list.
     */
    public static ArrayList<String> parseList(@Nullable String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String item : text.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
