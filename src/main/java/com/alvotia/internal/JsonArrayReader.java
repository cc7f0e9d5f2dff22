package com.alvotia.internal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * GhqFromJson's name for JsonListHelper: copies a JSON array's strings into a list one at a time.
 */
public final class JsonArrayReader {
    private JsonArrayReader() {
    }

    /** Adds the string at index to list and returns position advanced by step. */
    public static int readInto(JSONArray array, int index, List list, int position, int step) throws JSONException {
        return JsonListHelper.appendString(array, index, list, position, step);
    }
}
