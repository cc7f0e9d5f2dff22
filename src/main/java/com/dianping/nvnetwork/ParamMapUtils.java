package com.dianping.nvnetwork;

import java.util.Map;

/**
 * Puts a number and a text under their keys into a map of report tags.
 */
public final class ParamMapUtils {
    private ParamMapUtils() {
    }

    public static void putParams(long number, String numberKey, String textKey, String text, Map<String, String> params) {
        params.put(numberKey, String.valueOf(number));
        params.put(textKey, text);
    }
}
