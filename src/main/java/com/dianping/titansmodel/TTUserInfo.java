package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the page sees it; a userId of "-1" means nobody is signed in.
 */
public class TTUserInfo extends TTResult {
    public String userId;
    public String token;
    public boolean isNewUser;
    public String phoneNumber;
    public boolean hasPassword;
    public String avatarURL;
    public String userName;
    public String unionId;
    public String unionIdV2;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("userId", userId);
            json.put("token", token);
            json.put("isNewUser", isNewUser);
            json.put("phoneNumber", phoneNumber);
            json.put("hasPassword", hasPassword);
            json.put("avatarURL", avatarURL);
            json.put("userName", userName);
            json.put("unionId", unionId);
            json.put("unionIdV2", unionIdV2);
        } catch (JSONException ignored) {
            // the keys written so far stay
        }
    }
}
