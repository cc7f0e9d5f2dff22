/*
 * Receives the database lookup for a single session being deleted and, when a row exists, asks the
 * server to drop that session from the chat list. Peer IM and group sessions go to the v3
 * chat-list path with a "bs" array; other categories go to the pub v1 path with a "ps" array.
 * Either body holds one entry with the channel, the last known message id and, optionally, the
 * sid. DeleteSessionSyncCallback handles the reply and reads this object's session id, processor,
 * callback and cleanMsg flag. A missing row counts as success after code 10008 is reported.
 */
package com.sankuai.xm.im.session;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.base.JsonRequest;
import com.sankuai.xm.base.RuntimeConfig;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.session.entry.SessionStamp;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.network.httpurlconnection.HttpRequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatListDeleteCallback implements Callback {
    public final SessionProcessor processor;
    public final SessionId sessionId;
    public final SingleSessionCallback callback;
    public final boolean cleanMsg;
    /**
     * Only a failed lookup reaches failureCallback. Every later outcome, including
     * request-building and server errors, is delivered through callback.
     */
    public final ResultCallback failureCallback;

    public ChatListDeleteCallback(SessionProcessor processor, SessionId sessionId, SingleSessionCallback callback, boolean cleanMsg, ResultCallback failureCallback) {
        this.processor = processor;
        this.sessionId = sessionId;
        this.callback = callback;
        this.cleanMsg = cleanMsg;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onFailure(int code, String errorMsg) {
        SessionProcessor.reportDeleteResult(sessionId, 2, code);
        CallbackUtils.onFailure(failureCallback, code, errorMsg);
    }

    @Override
    public final void onSuccess(Object t) {
        DBSession dbSession = (DBSession) t;
        if (null == dbSession) {
            d.v("SessionProcessor::deleteSessionSync, sessionId:%s, no session found in DB.", sessionId);
            SessionProcessor.reportDeleteResult(sessionId, 2, 10008);
            CallbackUtils.onSuccess(callback, null);
        } else {
            SessionStamp sessionStamp = DBProxy.getInstance().getSessionStampCache().getSessionStamp(sessionId.getKey());
            // With no stored stamp, 0 is sent as "mid". The same value is later turned into the
            // stamp used when messages are cleared.
            long lastMsgId = sessionStamp == null ? 0 : sessionStamp.getMaxMsgId();
            JSONObject params = new JSONObject();
            String uri;
            try {
                JSONArray msgs = new JSONArray();
                JSONObject msg = new JSONObject();
                // A peer app id of 0 on the key falls back to the value stored in the database
                // row.
                short peerAppId = sessionId.getPeerAppId() == 0 ? dbSession.getPeerAppId() : sessionId.getPeerAppId();
                if (MessageUtils.isIMPeerService(sessionId.getCategory()) || MessageUtils.isGroupService(sessionId.getCategory())) {
                    uri = "/msg/api/chat/v3/chatlist/del";
                    // msgs is placed into params before it is filled. The later msgs.put(msg)
                    // still appears in the body because the JSONObject holds the array itself, not
                    // a copy.
                    params.put("bs", msgs);
                    msg.put("b", sessionId.getChatId());
                    // "g" is 1 for group sessions and 0 for peer sessions.
                    msg.put("g", MessageUtils.isGroupService(sessionId.getCategory()) ? 1 : 0);
                    msg.put("ai", peerAppId);
                } else {
                    uri = "/msg/api/pub/v1/chatlist/del";
                    params.put("ps", msgs);
                    msg.put("u", sessionId.getChatId());
                    msg.put("pu", sessionId.getPeerUid());
                }
                msg.put("chid", sessionId.getChannel());
                msg.put("mid", lastMsgId);
                if (!CommonUtils.isEmptyString(sessionId.getSid())) {
                    msg.put("sid", sessionId.getSid());
                }
                msgs.put(msg);
                // The flag is only added when true. When cleanMsg is false the key is absent
                // rather than set to false.
                if (cleanMsg) {
                    params.put("isCleanMsg", true);
                }
            } catch (JSONException e) {
                d.l("lastMsgId, " + lastMsgId + ", session=" + sessionId.getKey());
                SessionProcessor.reportDeleteResult(sessionId, 2, 1);
                CallbackUtils.onFailure(callback, 1, "\u8bf7\u6c42\u53c2\u6570\u6784\u5efa\u9519\u8bef");
                return;
            }
            // The reply goes to DeleteSessionSyncCallback, which keeps lastMsgId so it can be used
            // as the clear stamp if messages are wiped.
            HttpRequestManager.getInstance().send(new JsonRequest(RuntimeConfig.getInstance().getServerHost() + uri, params, new DeleteSessionSyncCallback(this, lastMsgId)), 0L);
        }
    }
}
