package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getVcard": the card (name) of the user uid as the IM holds it; 10009 for no uid, 10019
 * when the device holds none.
 */
public class GetVCardJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        final long uid = parseId(jsBean().argsJson.optString("uid"));
        if (uid <= 0) {
            jsCallbackError(10009, "uid param error");
            return;
        }
        VCardController.getInstance().queryVCard(uid, new JsonAnswer<VCardInfo>(this) {
            @Override
            JSONObject toJson(VCardInfo info) throws JSONException {
                JSONObject result = new JSONObject();
                result.put("vcard", vcardJson(uid, info));
                return result;
            }
        });
    }

    /**
     * An id given as a string (uid, gid, mid); 0 when it is not a number.
     */
    static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    static JSONObject vcardJson(long uid, VCardInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("name", info.name);
        return json;
    }
}
