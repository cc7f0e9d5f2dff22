package com.alvotia.internal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Copies a JSON array's strings into a list one at a time.
 */
public final class JsonListHelper {
    private JsonListHelper() {
    }

    /** Adds the string at index to list and returns position advanced by step. */
    public static int appendString(JSONArray array, int index, List list, int position, int step) throws JSONException {
        list.add(array.getString(index));
        return position + step;
    }
}
