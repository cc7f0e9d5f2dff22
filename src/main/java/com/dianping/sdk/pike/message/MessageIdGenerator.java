package com.dianping.sdk.pike.message;

import java.util.UUID;

/**
 * Hands out the ids of outgoing Pike messages, unique across processes and restarts.
 */
public final class MessageIdGenerator {
    private static final MessageIdGenerator INSTANCE = new MessageIdGenerator();

    private MessageIdGenerator() {
    }

    public static MessageIdGenerator getInstance() {
        return INSTANCE;
    }

    public final String nextId() {
        return UUID.randomUUID().toString();
    }
}
