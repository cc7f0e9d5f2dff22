/*
 * Gson deserializer that turns a JSON object into AlitaDataDownloadData by re-serializing the Gson
 * tree to text, parsing that with org.json and handing it to AlitaDataDownloadData.fromJson.
 */
package com.sankuai.waimai.alita.core.datadownload.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CallDataDeserializer implements JsonDeserializer<AlitaDataDownloadData> {
    CallDataDeserializer() {
    }

    @Override
    public final AlitaDataDownloadData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AlitaDataDownloadData callData = null;
        // Any failure, including an element that is not a JSON object, is swallowed, and null is
        // returned instead of a JsonParseException.
        try {
            JSONObject jsonObject = new JSONObject(json.getAsJsonObject().toString());
            callData = AlitaDataDownloadData.fromJson(jsonObject);
        } catch (Exception e) {
        }

        return callData;
    }

}
