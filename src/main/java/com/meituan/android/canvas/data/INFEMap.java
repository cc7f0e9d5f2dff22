package com.meituan.android.canvas.data;

import java.util.LinkedHashMap;

/**
 * A map of values passed between the canvas bridge and its callers: a loaded image's "src" and
 * "imageId", a failed call's "error".
 */
public final class INFEMap {

    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The value as text, or null when there is none.
     */
    public String getString(String key) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * The image id ("imageId") as a number; -1 when it is missing or not a number.
     */
    public int getId() {
        Object value = values.get("imageId");
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(String.valueOf(value));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return -1;
    }

    public boolean hasError() {
        return values.get("error") != null;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
