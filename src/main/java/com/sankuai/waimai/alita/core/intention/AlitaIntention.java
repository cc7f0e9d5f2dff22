package com.sankuai.waimai.alita.core.intention;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One intention that the Alita scripts have recognised: its name within a business, the scene it
 * belongs to and the data the script attached.
 */
@Keep
public class AlitaIntention {
    private long intentionId;
    private String name;
    private String bizName;
    private long sceneId;
    private String sceneKey;
    private Map<String, Object> data;

    /** Parses the script's JSON form; throws when the text is not an intention. */
    public static AlitaIntention fromJson(String json) {
        return new Gson().fromJson(json, AlitaIntention.class);
    }

    /** The same JSON form that {@link #fromJson} reads. */
    public JSONObject toJson() throws JSONException {
        return new JSONObject(new Gson().toJson(this));
    }

    public long getIntentionId() {
        return intentionId;
    }

    public String getName() {
        return name;
    }

    public String getBizName() {
        return bizName;
    }

    public long getSceneId() {
        return sceneId;
    }

    public long getRawSceneId() {
        return sceneId;
    }

    public String getSceneIdString() {
        return String.valueOf(sceneId);
    }

    public String getSceneIdText() {
        return String.valueOf(sceneId);
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AlitaIntention{intentionId=" + intentionId + ", name=" + name + ", bizName=" + bizName
                + ", sceneId=" + sceneId + ", sceneKey=" + sceneKey + "}";
    }
}
