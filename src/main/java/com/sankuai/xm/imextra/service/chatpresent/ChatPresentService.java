package com.sankuai.xm.imextra.service.chatpresent;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;
import java.util.Map;

/**
 * The chat presentation service (see ServiceManager.getService): the special tags that the chats
 * show in the list (an @ of the user, a notice ...).
 */
public interface ChatPresentService {
    /**
     * The special tags of each chat named that has any.
     */
    void querySpecialTags(List<SessionId> sessionIds, Callback<Map<SessionId, List<String>>> callback);
}
