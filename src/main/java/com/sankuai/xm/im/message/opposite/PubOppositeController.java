package com.sankuai.xm.im.message.opposite;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

/**
 * Read receipts ("opposite" state) of public account chats: the time up to which the user has read
 * the chat.
 */
public final class PubOppositeController {

    /**
     * Sends, through the client, that the user has read the public chat up to time.
     */
    public void sendOpposite(SessionId sessionId, long time) {
        IMClient.getInstance().sendPubOpposite(sessionId, time);
    }
}
