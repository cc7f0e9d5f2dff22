package com.dianping.titansmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An uploaded photo: its local id, the key of the uploaded picture and its size.
 */
public class TTPhotoInfo {
    public String localId;
    public String picKey;
    public int width;
    public int height;

    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("localId", localId);
            json.put("picKey", picKey);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
        return json;
    }

    static JSONArray toJSON(TTPhotoInfo[] infos) {
        JSONArray array = new JSONArray();
        if (infos != null) {
            for (TTPhotoInfo info : infos) {
                array.put(info == null ? JSONObject.NULL : info.writeToJSON());
            }
        }
        return array;
    }
}
