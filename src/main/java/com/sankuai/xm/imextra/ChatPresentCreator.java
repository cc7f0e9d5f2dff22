/*
 * Builds the ChatPresentService that the service registry hands out, backed by the chat_msg_tag
 * table of the IMExtra database. querySpecialTags maps each requested chat key to its SessionId
 * and sends those ids to the table proxy. It then groups each returned row's tag under the
 * SessionId that asked for it, dropping repeated tags.
 */
package com.sankuai.xm.imextra;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imextra.db.IMExtraDBProxy;
import com.sankuai.xm.imextra.impl.sessionpresent.db.DBSessionMsgSpecialTag;
import com.sankuai.xm.imextra.impl.sessionpresent.db.SessionMsgSpecialTagTableProxy;
import com.sankuai.xm.imextra.service.chatpresent.ChatPresentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes IMExtra's chat presentation service: the chats' special tags as the chat_msg_tag table
 * holds them.
 */
public final class ChatPresentCreator extends AbstractServiceRegistry.ServiceFactory {
    @Override
    public Object create() {
        return new TagTablePresentService(new SessionMsgSpecialTagTableProxy(IMExtraDBProxy.getInstance()));
    }

    static final class TagTablePresentService implements ChatPresentService {
        private final SessionMsgSpecialTagTableProxy tagTable;

        TagTablePresentService(SessionMsgSpecialTagTableProxy tagTable) {
            this.tagTable = tagTable;
        }

        @Override
        public void querySpecialTags(List<SessionId> sessionIds, Callback<Map<SessionId, List<String>>> callback) {
            Map<String, SessionId> sessionsByChat = new HashMap<>();
            for (SessionId sessionId : sessionIds) {
                if (sessionId != null) {
                    // The map is keyed by toChatKey, which leaves out the sid, so two ids of one
                    // chat with different sids share a key. The later one in the list wins, and
                    // only that id gets the tags.
                    sessionsByChat.put(sessionId.toChatKey(), sessionId);
                }
            }
            Map<SessionId, List<String>> tagsBySession = new HashMap<>();
            // Only one id per chat key goes to the query. The raw List is cast to rows one at a
            // time below.
            List rows = tagTable.querySpecialTagsBySessionIds(new ArrayList<>(sessionsByChat.values()));
            if (rows != null) {
                for (Object row : rows) {
                    DBSessionMsgSpecialTag tag = (DBSessionMsgSpecialTag) row;
                    SessionId sessionId = sessionsByChat.get(tag.getChat());
                    // Skips rows whose chat is not among the requested chat keys.
                    if (sessionId == null) {
                        continue;
                    }
                    List<String> tags = tagsBySession.computeIfAbsent(sessionId, key -> new ArrayList<>());
                    // Keeps each tag once per chat, in first-seen order; for example, rows tagged
                    // @, notice, @ give [@, notice].
                    if (!tags.contains(tag.getTag())) {
                        tags.add(tag.getTag());
                    }
                }
            }
            // Answers on the caller's thread. Chats with no rows get no entry at all, and an empty
            // list of ids gives an empty map.
            callback.onSuccess(tagsBySession);
        }
    }
}
