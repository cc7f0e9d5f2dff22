package com.sankuai.xm.im.message.bean;

/**
 * The ordering and identity view of an IM message (see ImMessage).
 */
public interface Message2 {
    long getMsgId();

    String getMsgUuid();

    int getCategory();

    long getFromUid();

    long getSts();

    void setSts(long sts);

    long getCts();
}
