package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getVcards": the cards of the users uids that the IM holds; users it holds none of are
 * left out.
 */
public class GetVCardsJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONArray uids = jsBean().argsJson.optJSONArray("uids");
        try {
            JSONArray vcards = new JSONArray();
            for (int i = 0; uids != null && i < uids.length(); i++) {
                long uid = GetVCardJsHandler.parseId(uids.optString(i));
                VCardInfo info = VCardController.getInstance().getLocalVCard(uid);
                if (info != null) {
                    vcards.put(GetVCardJsHandler.vcardJson(uid, info));
                }
            }
            JSONObject result = new JSONObject();
            result.put("vcards", vcards);
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }
}
