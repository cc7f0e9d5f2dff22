/*
 * Parses an upload reply as JSON into a success flag, plus data.originalLink on success or
 * error.type on failure. Any JSON error is swallowed and the fields read so far are returned.
 */
package com.meituan.android.mss.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadResponse {
    public boolean success;
    public String originalLink;
    public String errorType;

    public static UploadResponse parse(byte[] bytes) {
        UploadResponse result = new UploadResponse();
        try {
            JSONObject jsonObject = new JSONObject(new String(bytes));
            result.success = jsonObject.optBoolean("success", false);
            if (result.success) {
                // A missing data object throws here; the catch then returns success true with
                // originalLink null.
                JSONObject data = jsonObject.getJSONObject("data");
                result.originalLink = data.optString("originalLink", "");
            } else {
                JSONObject error = jsonObject.getJSONObject("error");
                result.errorType = error.optString("type", "unknown");
                error.optString("message", "unknown");
            }
        } catch (JSONException ignored) {

        }
        return result;
    }
}
