package com.dianping.sdk.pike.message;

/**
 * A message the server pushed down the Pike connection: its bytes and, for a request that wants
 * an answer, the rrpc id to reply under.
 */
public final class IncomingMessage extends PikeMessage2 {
    public final byte[] content;
    public final String rrpcId;

    public IncomingMessage(byte[] content, String rrpcId) {
        this.content = content;
        this.rrpcId = rrpcId;
    }

    public final byte[] getContent() {
        return this.content;
    }

    public final String getRrpcId() {
        return this.rrpcId;
    }
}
