package com.sankuai.sailor.data.analysis.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text formatting for the debug screens.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * Indents a JSON object or array for reading; any other text is returned unchanged.
     */
    public static String formatText(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            return text;
        }
        return text;
    }
}
