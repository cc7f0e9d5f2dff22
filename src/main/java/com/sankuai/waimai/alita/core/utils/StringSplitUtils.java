package com.sankuai.waimai.alita.core.utils;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.base.util.ListUtils;

import java.util.List;

/**
 * Splits the comma-separated tag lists of Alita's events and auto-run rules (a bid such as
 * "b_a,b_b").
 */
public final class StringSplitUtils {

    private StringSplitUtils() {
    }

    /**
     * The non-empty, trimmed tags of the text, or null when there is no text at all.
     */
    @Nullable
    public static List<String> split(@Nullable String text) {
        if (text == null) {
            return null;
        }
        return ListUtils.parseList(text);
    }
}
