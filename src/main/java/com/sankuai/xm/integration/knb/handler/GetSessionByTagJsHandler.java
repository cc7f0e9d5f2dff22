/*
 * Queries the special tags of several chats at once. Each entry of sessionIds is turned into a
 * SessionId, and the list goes to the chat presentation service. The service's map of chat to tag
 * names comes back as a list of key-and-tags objects. Both early checks run before any entry is
 * read.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imextra.service.chatpresent.ChatPresentService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "dxsdk.getSpecialTags": the special tags of the chats sessionIds (10009 when none are given, or
 * when the chat presentation service is not there).
 */
public class GetSessionByTagJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONArray sessionIdArray = jsBean().argsJson.optJSONArray("sessionIds");
        if (sessionIdArray == null || sessionIdArray.length() <= 0) {
            jsCallbackError(10009, "GetSessionByTagJsHandler::sessionIds is empty");
            return;
        }
        ChatPresentService chatPresentService = ServiceManager.getService(ChatPresentService.class);
        if (chatPresentService == null) {
            jsCallbackError(10009, "SessionPresentService is not available.");
            return;
        }
        List<SessionId> sessionIds = new ArrayList<>();
        for (int i = 0; i < sessionIdArray.length(); i++) {
            JSONObject item = sessionIdArray.optJSONObject(i);
            // An entry that is not an object, or that JoinSessionJsHandler cannot turn into a
            // chat, is dropped without an error. Unlike dxsdk.cleanSessions, this does not fail
            // the call, so the list sent on may be shorter than the input, even empty.
            SessionId sessionId = item == null ? null : JoinSessionJsHandler.sessionIdOf(item);
            if (sessionId != null) {
                sessionIds.add(sessionId);
            }
        }
        chatPresentService.querySpecialTags(sessionIds, new JsonAnswer<Map<SessionId, List<String>>>(this) {
            @Override
            JSONObject toJson(Map<SessionId, List<String>> tags) throws JSONException {
                JSONArray specialTags = new JSONArray();
                for (Map.Entry<SessionId, List<String>> entry : tags.entrySet()) {
                    JSONObject tag = new JSONObject();
                    // Each chat appears by its key string, in the map's iteration order.
                    tag.put("key", entry.getKey().getKey());
                    tag.put("tags", new JSONArray(entry.getValue()));
                    specialTags.put(tag);
                }
                JSONObject result = new JSONObject();
                result.put("specialTags", specialTags);
                return result;
            }
        });
    }
}
