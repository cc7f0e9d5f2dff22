package com.sankuai.xm.im.cache.bean;

public interface CachedMessage {
    long getMsgFlag();

    long getMsgId();

    long getMsgSeqid();

    String getMsgUuid();

    long getSts();

    void setMsgFlag(long p0);
}
