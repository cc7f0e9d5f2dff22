/*
 * Handles the server reply to a single-session chat-list delete and then finishes the deletion
 * locally. On success, the delete stamp comes from data.delTs. A failure code of 404 is finished
 * like a success with stamp 0. Any other failure is reported and passed to the caller without
 * touching local data. finishDelete clears the in-memory cache, records the delete stamp and
 * removes the database row. When cleanMsg was requested, it also notifies listeners and wipes the
 * session's stored messages.
 */
package com.sankuai.xm.im.session;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class DeleteSessionSyncCallback extends HttpJsonCallback {
    /**
     * request supplies the session id, processor, callback and cleanMsg flag; only lastMsgId is
     * held separately.
     */
    public final ChatListDeleteCallback request;
    public final long lastMsgId;

    public DeleteSessionSyncCallback(ChatListDeleteCallback request, long lastMsgId) {
        this.request = request;
        this.lastMsgId = lastMsgId;
    }

    @Override
    public final void onFailure(int code, String errorMsg) {
        d.z("SessionProcessor::deleteSessionSync fail session: %s, code: %s, msg: %s", request.sessionId, code, errorMsg);
        if (code != 404) {
            SessionProcessor.reportDeleteResult(request.sessionId, 2, code);
            CallbackUtils.onFailure(request.callback, code, errorMsg);
        } else {
            finishDelete(0L);
        }
    }

    @Override
    public final void onSuccess(JSONObject result) {
        d.v("SessionProcessor::deleteSessionSync onSuccess session: %s", request.sessionId);
        JSONObject data = result.optJSONObject("data");
        // optLong yields 0 when delTs is missing, so an absent data object and an absent field
        // both finish with stamp 0.
        long stamp = data == null ? 0L : data.optLong("delTs");
        finishDelete(stamp);
    }

    /**
     * 移除本地的会话和消息缓存，并回调删除结果
     *
     * @param delTs 删除stamp
     */
    public final void finishDelete(long delTs) {
        // The cache clear and the stamp update happen before the database delete, so they stay in
        // effect even when that delete fails.
        SessionProcessor.clearSessionCache(request.sessionId);
        List<SessionId> deleteSessionEntry = Collections.singletonList(request.sessionId);
        request.processor.updateDeleteStamp(delTs, deleteSessionEntry);
        ResultHolder<DBSession> result = DBProxy.getInstance().getSessionCache().deleteSession(request.sessionId);
        if (result.isSuccess()) {
            if (request.cleanMsg) {
                ArrayList<SessionId> sessionIds = CollectionUtils.asList(new SessionId[]{request.sessionId});
                // The clear stamp comes from the message id captured before the request, not from
                // delTs. If there was no stamp entry, that id was 0.
                long delStamp = MessageUtils.msgIdToStamp(lastMsgId);
                // Listeners are told about the clear before the stored messages are actually
                // removed.
                SessionProcessor.notifyMessagesCleared(delStamp, sessionIds);
                DBProxy.getInstance().getMessageCache().clearMessages(request.sessionId, Long.MAX_VALUE);
            }

            d.v("SessionProcessor::deleteSessionSync success session:" + request.sessionId);
            SessionProcessor.reportDeleteResult(request.sessionId, 2, 0);
            // The removed row is converted and handed to SingleSessionCallback, which broadcasts
            // it as deleted.
            CallbackUtils.onSuccess(request.callback, MessageUtils.dbSessionToSession(result.getResult()));
        } else {
            d.l("SessionProcessor::deleteSessionSync fail session:" + request.sessionId);
            SessionProcessor.reportDeleteResult(request.sessionId, 2, 10019);
            CallbackUtils.onFailure(request.callback, 10019, "\u6570\u636e\u5e93\u64cd\u4f5c\u5931\u8d25");
        }
    }
}
