package com.sankuai.xm.im.message.opposite;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/**
 * Read receipts ("opposite" state) of one-to-one chats: which of the peer's messages the user has
 * read.
 */
public final class OppositeController {

    /**
     * Sends, through the client, the read receipts of these messages of the chat.
     */
    public void sendOppositeMsgIds(SessionId sessionId, List<Long> msgIds) {
        IMClient.getInstance().sendPersonOpposite(sessionId, msgIds);
    }
}
