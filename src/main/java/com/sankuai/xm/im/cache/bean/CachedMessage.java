package com.sankuai.xm.im.cache.bean;

public interface CachedMessage {
    Object getMsgFlag();

    Object getMsgId();

    Object getMsgSeqid();

    Object getMsgUuid();

    Object getSts();

    void setMsgFlag(long p0);
}
