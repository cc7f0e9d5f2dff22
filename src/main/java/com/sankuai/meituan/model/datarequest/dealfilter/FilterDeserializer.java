/*
 * Builds a Filter from a JSON object for Gson. The four string fields are copied as they are. The
 * "values" field, given either as an array of objects or as one object, is flattened into an
 * insertion-ordered map of string keys to string values.
 */
package com.sankuai.meituan.model.datarequest.dealfilter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Filter gPFilter = new Filter();
        // Each of these four fields and "values" must be present; a missing one makes get return
        // null and the chained call throws.
        gPFilter.setName(jsonObject.get("name").getAsString());
        gPFilter.setSelectkey(jsonObject.get("selectkey").getAsString());
        gPFilter.setShowtype(jsonObject.get("showtype").getAsString());
        gPFilter.setType(jsonObject.get("type").getAsString());
        LinkedHashMap hashMap = new LinkedHashMap();
        if (jsonObject.get("values").isJsonArray()) {//values字段是数组
            Iterator it = jsonObject.get("values").getAsJsonArray().iterator();
            while (it.hasNext()) {
                // Entries from all array elements go into one map. A repeated key keeps its first
                // position but takes the later value, so [{"a":"1"},{"a":"2","b":"3"}] gives {a=2,
                // b=3}.
                Iterator it2 = ((JsonElement) it.next()).getAsJsonObject().entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    hashMap.put(entry.getKey(), ((JsonElement) entry.getValue()).getAsString());
                }
            }
        } else {//values字段是对象
            Iterator it3 = jsonObject.get("values").getAsJsonObject().entrySet().iterator();
            while (it3.hasNext()) {
                Map.Entry entry2 = (Map.Entry) it3.next();
                hashMap.put(entry2.getKey(), ((JsonElement) entry2.getValue()).getAsString());
            }
        }
        gPFilter.setValues(hashMap);
        return gPFilter;
    }
}
