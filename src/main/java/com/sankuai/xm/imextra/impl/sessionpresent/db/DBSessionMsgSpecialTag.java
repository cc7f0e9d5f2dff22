package com.sankuai.xm.imextra.impl.sessionpresent.db;

import com.sankuai.xm.base.tinyorm.annotation.Entity;
import com.sankuai.xm.base.tinyorm.annotation.Id;

/**
 * One special tag of a chat message (table chat_msg_tag): the message's uuid, the chat it stands
 * in, the tag and where the tag came from (source 0 is the message itself). The columns keep the
 * fields' names, as the tag queries name them (msgUuid).
 */
@Entity(name = "chat_msg_tag", fieldNames = true)
public class DBSessionMsgSpecialTag {
    @Id
    private String msgUuid;
    private String chat;
    private String tag;
    private int source;

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public String getChat() {
        return chat;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
