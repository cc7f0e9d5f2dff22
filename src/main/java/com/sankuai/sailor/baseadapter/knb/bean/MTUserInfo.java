/*
 * Extends the base user info with type and uuid and writes them to JSON after the base fields. The
 * no-argument writeToJSON creates a new object and fills it through the one-argument version.
 */
package com.sankuai.sailor.baseadapter.knb.bean;

import com.dianping.titansmodel.TTUserInfo;
import com.sankuai.meituan.model.NoProguard;

import org.json.JSONException;
import org.json.JSONObject;

@NoProguard
public class MTUserInfo extends TTUserInfo {

    public String type;
    public String uuid;

    @Override
    public void writeToJSON(JSONObject result) {
        try {
            super.writeToJSON(result);
            // With org.json, a null type or uuid removes that key rather than writing a value.
            result.put("type", type);
            result.put("uuid", uuid);
        } catch (JSONException e) {
        }
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject userObject = new JSONObject();
        writeToJSON(userObject);
        return userObject;
    }
}
