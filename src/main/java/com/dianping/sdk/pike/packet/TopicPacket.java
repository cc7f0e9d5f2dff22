package com.dianping.sdk.pike.packet;

/**
 * Subscribes (flag 1) or unsubscribes (0) one topic under a biz id.
 */
public final class TopicPacket {
    public String bizId;
    public String topic;
    public int subscribeFlag;
}
