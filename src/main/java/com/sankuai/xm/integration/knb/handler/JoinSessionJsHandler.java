package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.business.proto.im.JsonConverter;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONObject;

/**
 * "dxsdk.enterSession": marks the chat that the page shows as the open one.
 */
public class JoinSessionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = sessionIdOf(jsBean().argsJson);
        if (sessionId == null) {
            jsCallbackError(-1, "bad session");
            return;
        }
        IMClient.getInstance().getSessionManager().enterSession(sessionId);
        jsCallback();
    }

    /**
     * The chat of the handler's call, or null after failing the call ("bad session").
     */
    static SessionId sessionIdOrFail(BaseJsHandler handler) {
        SessionId sessionId = sessionIdOf(handler.jsBean().argsJson);
        if (sessionId == null) {
            handler.jsCallbackError(-1, "bad session");
        }
        return sessionId;
    }

    /**
     * The chat named by the call's chatId, peerUid, category, peerAppId, channelId and sid, or
     * null without a chatId or category.
     */
    static SessionId sessionIdOf(JSONObject args) {
        long chatId = args.optLong("chatId", 0L);
        int category = args.optInt("category", 0);
        if (chatId <= 0 || category <= 0) {
            return null;
        }
        return SessionId.obtainWithSid(chatId, args.optLong("peerUid", 0L), category,
                (short) args.optInt("peerAppId", 0), JsonConverter.getChannel(args), args.optString("sid"));
    }
}
