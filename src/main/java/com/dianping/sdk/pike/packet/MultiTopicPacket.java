package com.dianping.sdk.pike.packet;

import java.util.List;

/**
 * Subscribes (operation 0) or unsubscribes (1) several topics under a biz id in one packet.
 */
public final class MultiTopicPacket {
    public String bizId;
    public int operation;
    public List<String> topics;
}
