/*
 * Builds the JSON parameters for a history query of ordinary messages and moves them forward for
 * the next page. buildRequestParams puts the user, the app and the message id together with a
 * session object whose key and fields depend on the session category. It then sets the type, hands
 * off to addQueryParams and stores the result. fillContinueRequestParam later rewrites "id" in
 * those stored params to the given message's id.
 */
package com.sankuai.xm.im.message.history;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryNormalMsgRequest extends HistoryRequest {
    public HistoryNormalMsgRequest(String url) {
        super(url);
    }

    @Override
    public final boolean fillContinueRequestParam(ImMessage message) {
        try {
            if (url == null) {
                return false;
            }
            JSONObject json = this.getParams();
            if (json == null) {
                return false;
            }
            long msgId = json.optLong("id", 0L);
            // A missing "id" reads as 0; if the stored id already equals this message's id, the
            // next request would repeat the last one, so it returns false.
            if (msgId == message.getMsgId()) {
                com.google.android.datatransport.runtime.dagger.internal.d.l("HistoryNormalMsgRequest::fillContinueRequestParam duplicate request");
                return false;
            }
            json.put("id", message.getMsgId());
            this.setParams(json);
        } catch (Exception e) {
            // Any failure, such as a JSONException from put, is logged and reported as false.
            com.google.android.datatransport.runtime.dagger.internal.d.k("HistoryNormalMsgRequest::fillContinueRequestParam", e);
            return false;
        }
        return true;
    }

    @Override
    public final void buildRequestParams(QueryParams params) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("u", LoginManager.getInstance().getUid());
        json.put("ai", LoginManager.getInstance().getAppId());
        json.put("id", params.msgId);
        JSONObject obj = new JSONObject();
        obj.put("chid", params.sessionId.getChannel());
        if (!CommonUtils.isEmptyString(params.sessionId.getSid())) {
            obj.put("sid", params.sessionId.getSid());
        }
        // Categories 3, 10 and 11 store the session object under "ps" with the chat id as "u".
        // Categories 1 and 9 store it under "bs" with "g" 0 and "jts" 0, and category 2 does the
        // same with "g" 1 and no "jts". Any other category leaves the session object out of the
        // request entirely.
        switch (params.sessionId.getCategory()) {
            case 3:
            case 10:
            case 11:
                json.put("svid", 410);
                obj.put("u", params.sessionId.getChatId());
                json.put("ps", obj);
                break;
            case 9:
            case 1: {
                json.put("svid", 401);
                obj.put("b", params.sessionId.getChatId());
                obj.put("ai", params.sessionId.getPeerAppId());
                obj.put("g", 0);
                obj.put("jts", 0L);
                json.put("bs", obj);
            }
            break;
            case 2: {
                json.put("svid", 401);
                obj.put("b", params.sessionId.getChatId());
                obj.put("ai", params.sessionId.getPeerAppId());
                obj.put("g", 1);
                json.put("bs", obj);
            }
        }
        type = "last_normal";
        addQueryParams(json, params);
        this.setParams(json);
    }
}
