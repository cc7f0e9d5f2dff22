/*
 * Rebuilds a session row after the given message changes locally, but only when the stored row
 * still points at that message by msgUuid. The session's in-memory cache is cleared, and then the
 * latest stored message decides the outcome. With no message left, the row is deleted and
 * listeners are told the session was deleted. Otherwise unread is reset, a new row built from that
 * message is saved with unread 0, and listeners are told it changed. The entry sent in both
 * branches carries flag -1.
 */
package com.sankuai.xm.im.session;

import com.dianping.util.exception.CryptoHelper;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.SessionCache;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.MessageUtils;

public final class LocalSessionUpdateTask implements Runnable {
    public final SessionProcessor processor;
    public final CachedMessage message;

    public LocalSessionUpdateTask(SessionProcessor processor, CachedMessage message) {
        this.processor = processor;
        this.message = message;
    }

    @Override
    public final void run() {
        SessionCache sessionCache = DBProxy.getInstance().getSessionCache();
        ImMessage msg = message;
        // The row is looked up by the session key derived from the message. A missing row or a
        // different msgUuid means the task does nothing.
        DBSession dbSession = sessionCache.getSession(SessionId.obtain(msg).getKey());
        if (null != dbSession && CommonUtils.contentEquals(dbSession.getMsgUuid(), msg.getMsgUuid())) {
            SessionId sessionId = SessionId.obtain(msg);
            SessionProcessor.clearSessionCache(sessionId);
            CachedMessage cachedMessage = DBProxy.getInstance().getMessageCache().getLatestMessage(sessionId);
            if (null == cachedMessage) {
                // 如果本地没有消息, 更新数据为无效
                DBProxy.getInstance().getSessionCache().deleteSession(sessionId);
                // The row is already gone at this point, so the flag only affects the entry handed
                // to listeners.
                dbSession.setFlag(-1);
                SessionEntry sessionEntry = MessageUtils.dbSessionToSession(dbSession);
                SessionProcessor.notifySessionsDeleted(CryptoHelper.wrapSessionEntryInList(sessionEntry));
            } else {
                //更新session的未读数
                processor.resetUnread(sessionId);
                DBSession newSession = new DBSession(cachedMessage);
                // The unread count is zeroed on the saved row as well, so both the processor's
                // unread and the stored row agree.
                newSession.setUnRead(0);
                newSession.setFlag(-1);
                DBProxy.getInstance().getSessionCache().saveSession(newSession);
                SessionEntry sessionEntry = MessageUtils.dbSessionToSession(newSession);
                SessionProcessor.notifySessionsChanged(CryptoHelper.wrapSessionEntryInList(sessionEntry));
            }
        }
    }
}
