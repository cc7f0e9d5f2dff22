package com.sankuai.xm.im.message.opposite;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/**
 * Read receipts ("opposite" state) of group messages: who of the group has read a message. Its
 * listeners hear received and sent receipt lists and opposite config changes.
 */
public final class GroupOppositeController {

    /** Told of the group read receipts that arrive, the result of those sent, and config changes. */
    public interface OnGroupOppositeChangeListener {
        void onReceiveOppositeInfo(List<GroupOppositeInfo> infos);

        void onSendOppositeRes(int status, List<GroupOppositeInfo> infos);

        void onOppositeConfigChanged();
    }

    /**
     * Sends the read receipts of these messages of the group chat again, through the client.
     */
    public void sendOppositeInfo(SessionId sessionId, List<? extends ImMessage> messages) {
        IMClient.getInstance().sendGroupOpposite(sessionId, messages);
    }

    /** The read state of one group message. */
    public static final class GroupOppositeInfo {
        private long msgId;
        private int oppositeStatus;

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public void setOppositeStatus(int oppositeStatus) {
            this.oppositeStatus = oppositeStatus;
        }
    }
}
