/*
 * Outgoing aggregated group message with content, tag and priority. Each instance takes a fresh id
 * from MessageIdGenerator when constructed and starts at ORDINARY priority; AggSendTask copies
 * these fields into a packet.
 */
package com.dianping.sdk.pike.agg;

import com.dianping.sdk.pike.message.MessageIdGenerator;
import com.dianping.sdk.pike.message.PikeMessage2;

public final class PikeAggSendMessage extends PikeMessage2 {
    public String content;
    public Priority priority;
    public String tag;

    /**
     * getValue is what goes on the wire as the packet priority: 1 for ORDINARY, 2 for IMPORTENT.
     */
    public enum Priority {
        ORDINARY(1),
        IMPORTENT(2);

        public final int value;

        Priority(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Each new message takes the next generator id, so reusing one instance resends the same id.
     */
    public PikeAggSendMessage() {
        setMessageId(MessageIdGenerator.getInstance().nextId());
        this.priority = Priority.ORDINARY;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTag() {
        return this.tag;
    }

    public final Priority getPriority() {
        return this.priority;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setPriority(Priority priority2) {
        this.priority = priority2;
    }
}
