package com.sankuai.android.diagnostics;

import org.json.JSONException;

/**
 * Hears the failures of a diagnosis run that belong to no item.
 */
public interface ErrorListener {
    void onError(String message);

    void onJsonError(JSONException e);
}
