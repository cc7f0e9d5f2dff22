package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * The arguments of the page's uploadPhoto call: the local ids of the photos, as a JSON array text.
 */
public class UploadPhotoTitans {
    public String localIds;

    public UploadPhotoTitans(JSONObject args) {
        this.localIds = args == null ? null : args.optString("localIds", null);
    }
}
