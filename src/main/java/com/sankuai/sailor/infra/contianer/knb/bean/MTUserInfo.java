/*
 * User info sent to web pages. writeToJSON adds type, uuid, shopId and the formatted email after
 * the base fields, and the no-arg overload fills a fresh JSONObject through it.
 */
package com.sankuai.sailor.infra.contianer.knb.bean;

import com.dianping.titansmodel.TTUserInfo;
import com.sankuai.meituan.model.NoProguard;
import com.sankuai.waimai.foundation.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

@NoProguard
public class MTUserInfo extends TTUserInfo {
    public String type;
    public String uuid;
    public long shopId;
    public String email;
    /** Cleared when the page gets the signed-in user at once, without the login screen. */
    public boolean doKNBLoginCallback = true;

    @Override
    public final void writeToJSON(JSONObject json) {
        // A JSONException is caught and ends writing early, so keys already put stay in the
        // object.
        try {
            super.writeToJSON(json);
            json.put("type", this.type);
            json.put("uuid", this.uuid);
            json.put("shopId", this.shopId);
            json.put("email", StringUtil.format(this.email));
        } catch (JSONException e) {
        }

    }

    @Override
    public final JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        // Goes through the overload above, so the base fields and the extra fields are written in
        // the same order.
        this.writeToJSON(json);
        return json;
    }
}
