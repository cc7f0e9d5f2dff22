/*
 * Runnable that turns each SessionId in sessionIds into its chat key and reads, without deleting,
 * the chat_msg_tag rows whose chat is among those keys. The rows are also filtered by a "> 0"
 * comparison and a comparison with the current time in milliseconds. The rows, or null, go into
 * the ResultHolder that querySpecialTagsBySessionIds returns from.
 */
package com.sankuai.xm.imextra.impl.sessionpresent.db;

import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.cache.SelectionBuilder;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class SessionChatQueryTask implements Runnable {
    public final ResultHolder result;
    public final SessionMsgSpecialTagTableProxy table;
    public final ArrayList sessionIds;

    public SessionChatQueryTask(SessionMsgSpecialTagTableProxy tableProxy, ArrayList ids, ResultHolder holder) {
        this.table = tableProxy;
        this.sessionIds = ids;
        this.result = holder;
    }

    @Override
    public final void run() {
        // Sized to the list; ids sharing a chat key collapse to one entry.
        HashSet chatKeys = new HashSet<>(this.sessionIds.size());
        Iterator it = this.sessionIds.iterator();
        while (it.hasNext()) {
            SessionId sessionId = (SessionId) it.next();
            // Null entries are skipped instead of failing the whole query.
            if (sessionId != null) {
                chatKeys.add(sessionId.toChatKey());
            }
        }
        // The current-time bound is taken when the task runs, not when it was queued.
        this.result.setResult(this.table.queryTags(SelectionBuilder.in("chat", true, chatKeys), SelectionBuilder.compare("", "0", ">", false), SelectionBuilder.compare("", String.valueOf(System.currentTimeMillis()), ">", false)));
    }
}
