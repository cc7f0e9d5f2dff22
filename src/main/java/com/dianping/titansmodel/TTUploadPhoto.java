package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The photos uploaded, one entry each.
 */
public class TTUploadPhoto extends TTResult {
    public TTPhotoInfo[] ret;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("ret", TTPhotoInfo.toJSON(ret));
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }
}
