package com.dianping.sdk.pike.message;

import com.meituan.msi.pike.MsiPikeCallback;

/**
 * A message sent up the Pike connection; one built with an rrpc id answers the incoming message
 * of that id.
 */
public final class OutgoingMessage extends PikeMessage2 {
    public final String rrpcId;
    public byte[] content;
    public String extra;
    public MsiPikeCallback callback;

    public OutgoingMessage(String rrpcId) {
        this.rrpcId = rrpcId;
    }

    public final byte[] getContent() {
        return this.content;
    }

    public final void setContent(byte[] content) {
        this.content = content;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final MsiPikeCallback getCallback() {
        return this.callback;
    }
}
