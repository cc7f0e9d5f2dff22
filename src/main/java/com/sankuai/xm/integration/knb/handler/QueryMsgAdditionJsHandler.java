package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.business.proto.im.JsonConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "dxsdk.queryMsgAddition": the additions of the messages mids (ids as strings) of the channel
 * (channelId) and category (sessionType, its number as text); 10009 without mids or category.
 */
public class QueryMsgAdditionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONArray mids = jsBean().argsJson.optJSONArray("mids");
        int category = JsonConverter.sessionTypeToCategory(jsBean().argsJson.optString("sessionType"));
        if (mids == null || mids.length() <= 0 || category <= 0) {
            jsCallbackError(10009, "messages param error");
            return;
        }
        List<Long> msgIds = new ArrayList<>();
        for (int i = 0; i < mids.length(); i++) {
            long mid = GetVCardJsHandler.parseId(mids.optString(i));
            if (mid > 0) {
                msgIds.add(mid);
            }
        }
        short channel = JsonConverter.getChannel(jsBean().argsJson);
        IMClient.getInstance().queryMsgAddition(msgIds, channel, category, new JsonAnswer<Map<Long, String>>(this) {
            @Override
            JSONObject toJson(Map<Long, String> additions) throws JSONException {
                JSONObject byId = new JSONObject();
                for (Map.Entry<Long, String> entry : additions.entrySet()) {
                    byId.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                JSONObject result = new JSONObject();
                result.put("additions", byId);
                return result;
            }
        });
    }
}
