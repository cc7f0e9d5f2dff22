/*
 * Accessors of a stored session row: it reads back the category, key, latest message fields and
 * unread value, and sets the chat identity, times, flags and unread value.
 */
package com.sankuai.xm.im.cache.bean;

public interface DBSession {
    int getCategory();

    Object getContent();

    String getKey();

    long getMsgId();

    Object getMsgStatus();

    String getMsgUuid();

    short getPeerAppId();

    long getSts();

    Object getUnRead();

    void setCategory(int p0);

    void setChannel(short p0);

    void setChatId(long p0);

    void setCts(long p0);

    void setFlag(int p0);

    void setKey(String p0);

    void setMsgSeqid(long p0);

    void setPeerAppId(short p0);

    void setPeerUid(long p0);

    void setPubCategory(int p0);

    void setSID(String p0);

    void setUnRead(Object p0);
}
